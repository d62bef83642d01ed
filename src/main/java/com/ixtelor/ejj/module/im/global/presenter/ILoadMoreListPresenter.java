/*
 * Presenter contract for a paged list: the adapter comes first, then a refresh from page one or
 * the next page appended.
 */
package com.ixtelor.ejj.module.im.global.presenter;

/**
 * 分页列表：下拉刷新从第一页取，上拉加载下一页
 */
public interface ILoadMoreListPresenter {

    void initAdapter();

    void loadData();

    void downRefreshData();

    void loadMoreData();
}
