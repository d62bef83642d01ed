/*
 * Actions the group-list screen calls to set up, refresh and page data.
 */
package com.ixtelor.ejj.module.group.list.presenter;

public interface IGroupListPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();
}
