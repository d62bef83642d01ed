/*
 * Declares a label-list presenter contract: configuration setters for mode, limits, tips and
 * selected state, a response listener, adapter setup and refresh, header views, search and cancel,
 * plus accessors for a search TextWatcher and the OnRequestListener that receives results.
 */
package com.ixtelor.ejj.module.user.list.presenter;

import android.text.TextWatcher;
import android.view.View;

import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;

public interface IUserListLabelPresenter {
    void setMode(boolean isFilter);

    void setLimitCount(int limitCount);

    void setLimitTips(String limitTips);

    void setShowSelectedState(boolean isShow);

    void setOnResponseListener(OnResponseListener onResponseListener);

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void addHeaderView(View headerView);

    void doSearch(boolean reset);

    TextWatcher getSearchTextWatcher();

    void doCancelSearch();

    OnRequestListener getOnRequestListener();
}
