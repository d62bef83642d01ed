/*
 * Presenter contract for a points ranking list: adapter setup, refreshing, paging and showing a
 * user's info.
 */
package com.ixtelor.ejj.module.point.presenter;

public interface IPointRankPresenter {

    void initAdapter();

    /**
     * 自动刷新  下拉刷新
     */
    void autoRefreshData();

    /**
     * 下拉刷新
     */
    void downRefreshData();

    /**
     * 加载更多
     */
    void loadMoreData();

    /**
     * 用户信息
     */
    void doUserInfo();

}
