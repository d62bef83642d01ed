/*
 * Declares what a two-tab user list screen asks of its presenter: setup, tab switching, refresh
 * and paging.
 */
package com.ixtelor.ejj.module.im.visitor.presenter;

/**
 * 访客和推荐 Presenter
 */
public interface IVisitorAndRecommendPresenter {

    void initAdapter();

    /**
     * 切换页面并重新加载
     */
    void selectPage(int page);

    void downRefreshData();

    void loadMoreData();
}
