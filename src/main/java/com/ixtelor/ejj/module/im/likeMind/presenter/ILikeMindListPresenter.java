/*
 * The like-minded screen drives its presenter through these calls: set up the adapters, switch
 * between the group list and the user list, refresh or page the current list, update the unread
 * counts on the tabs and refresh one group after it is joined.
 */
package com.ixtelor.ejj.module.im.likeMind.presenter;

/**
 * 同好：同好群（0）和同好的人（1）两个分页列表
 */
public interface ILikeMindListPresenter {

    void initAdapter();

    /**
     * 切换列表；第一次切到某个列表时加载它
     */
    void onTypeChange(int type);

    void downRefreshData();

    void loadMoreData();

    /**
     * 两个标签上的新增数
     */
    void getUnreadCount();

    /**
     * 从群详情加入群后回来：刷新该群的状态
     */
    void refreshGroupState(String groupId);
}
