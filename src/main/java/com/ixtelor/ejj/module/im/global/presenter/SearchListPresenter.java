package com.ixtelor.ejj.module.im.global.presenter;

/**
 * 带搜索的列表 Presenter
 */
public interface SearchListPresenter {

    /**
     * 创建列表适配器并交给视图
     */
    void initAdapter();

    /**
     * 加载列表数据
     */
    void loadData();

    /**
     * 取消搜索
     */
    void cancelSearch();

    /**
     * 搜索关键字清空时恢复搜索前的状态
     */
    void restoreSearchState();
}
