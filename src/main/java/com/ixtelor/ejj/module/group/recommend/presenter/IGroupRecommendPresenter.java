/*
 * Actions GroupRecommendFragment asks of its presenter: adapter setup, refreshes and next-page
 * loads.
 */
package com.ixtelor.ejj.module.group.recommend.presenter;

public interface IGroupRecommendPresenter {
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
}
