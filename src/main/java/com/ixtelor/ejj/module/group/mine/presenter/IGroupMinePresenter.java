/*
 * Presenter actions for followed groups, including onActivityResult forwarded from the hosting
 * screen.
 */
package com.ixtelor.ejj.module.group.mine.presenter;

import android.content.Intent;

public interface IGroupMinePresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void onActivityResult(int requestCodeInt, int resultCodeInt, Intent data);
}
