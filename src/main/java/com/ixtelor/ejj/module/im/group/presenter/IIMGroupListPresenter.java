package com.ixtelor.ejj.module.im.group.presenter;

import com.ixtelor.ejj.module.im.model.group.GroupTypeMeta;

/**
 * 群组列表 Presenter：按分类分页加载、搜索群组
 */
public interface IIMGroupListPresenter {

    void initAdapter();

    void autoRefreshData();

    /**
     * 下拉刷新当前分类
     */
    void downRefreshData();

    /**
     * 加载群分类
     */
    void getGroupType();

    /**
     * 切换到某个分类并加载它的第一页
     */
    void getGroupData(GroupTypeMeta groupType);

    void loadMoreData();

    /**
     * 刷新某个群的加入状态
     */
    void refreshGroupState(String groupId);

    void initSearchAction();

    void clearSearchResult();

    void doSearchGroup(String keyword);

    void initSearchAdapter();

    /**
     * 退出搜索时恢复列表的空数据提示
     */
    void restoreError();
}
