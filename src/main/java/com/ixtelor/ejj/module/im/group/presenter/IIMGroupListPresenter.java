/*
 * Presenter contract for finding groups: typed, paged lists of a community's groups, keyword
 * search, and state refresh for a single group.
 */
package com.ixtelor.ejj.module.im.group.presenter;

import com.ixtelor.ejj.module.im.model.group.GroupTypeMeta;

/**
 * 找群：按群类型分页列出小区里的群，按关键字搜群，加入后刷新群状态
 */
public interface IIMGroupListPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    /**
     * 取群类型（筛选按钮）
     */
    void getGroupType();

    /**
     * 取某个类型的第一页
     */
    void getGroupData(GroupTypeMeta groupType);

    /**
     * Targets one group by id instead of reloading the whole page.
     */
    void refreshGroupState(String groupId);

    void initSearchAction();

    void initSearchAdapter();

    void doSearchGroup(String keyword);

    void clearSearchResult();

    /**
     * 搜索结束后恢复列表的空数据提示
     */
    void restoreError();
}
