package com.ixtelor.ejj.module.im.global.presenter;

/**
 * 可下拉刷新、上拉加载更多的列表 Presenter
 */
public interface ILoadMoreListPresenter {

    /**
     * 创建列表适配器并交给视图
     */
    void initAdapter();

    /**
     * 下拉刷新：从第一页重新加载
     */
    void downRefreshData();

    /**
     * 按当前 lastId 加载一页
     */
    void loadData();

    /**
     * 上拉加载下一页
     */
    void loadMoreData();
}
