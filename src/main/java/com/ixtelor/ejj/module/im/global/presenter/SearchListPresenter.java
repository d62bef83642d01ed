/*
 * Presenter contract for a searchable list, including leaving search and restoring it.
 */
package com.ixtelor.ejj.module.im.global.presenter;

/**
 * 带搜索的列表：建适配器、取数据，取消搜索回到列表，恢复上次的搜索状态
 */
public interface SearchListPresenter {

    void initAdapter();

    void loadData();

    void cancelSearch();

    void restoreSearchState();
}
