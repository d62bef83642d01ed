/*
 * Contract the search screen uses to set up, refresh, page and forward results to its presenter.
 */
package com.ixtelor.ejj.module.dynamic.search.presenter;

import android.content.Intent;

public interface IDynamicSearchPresenter {

    void initAdapter();

    void autoRefreshData();
    void downRefreshData();
    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
