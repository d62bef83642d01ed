/*
 * Contract for setting up, refreshing and paging the notice list.
 */
package com.ixtelor.ejj.module.notice.list.presenter;

public interface INoticeListPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

}
