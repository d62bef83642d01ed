/*
 * Declares what a location-picking screen asks its presenter to do: supply the search box's text
 * watcher, build the list adapter, refresh and page the nearby-address list, search or cancel a
 * search, re-locate, and submit.
 */
package com.ixtelor.ejj.module.location.presenter;

import android.text.TextWatcher;

/**
 * 选择位置：地图周边地址列表（分页）、关键字搜索、回到当前位置、提交所选地址
 */
public interface ILocationPresenter {

    TextWatcher getSearchTextWatcher();

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void doSearch(boolean isNeedShowProgress);

    void doCancelSearch();

    void doLocation();

    void doSubmit();
}
