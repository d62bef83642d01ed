/*
 * Presenter contract for a paged list: adapter setup, two kinds of refresh, and load-more.
 */
package com.ixtelor.ejj.module.user.list.presenter;

public interface IUserLatestPresenter {
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();
}
