/*
 * Declares what a topic-list screen asks of its presenter: setting up the list, refreshing,
 * paging, searching and handling forwarded activity results.
 */
package com.ixtelor.ejj.module.topic.list.presenter;

import android.content.Intent;

public interface ITopicListPresenter {
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void initAdapter();
    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();
    void doSearch();
}
