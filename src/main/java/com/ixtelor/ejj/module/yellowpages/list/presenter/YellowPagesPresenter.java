/*
 * Loads the yellow-pages list page by page through NetHelper, runs keyword searches, and applies
 * entries returned by the edit form. It keeps two lists: the paged list, whose adapter is wrapped
 * in an LRecyclerViewAdapter, and a search list with its own adapter. Both are created only in
 * initAdapter, so that must run before any load, search or result. lastId is the paging cursor: a
 * refresh resets it to "0", each response replaces it and sets hasMore, and loadMoreData asks for
 * the next page only while hasMore is true.
 */
package com.ixtelor.ejj.module.yellowpages.list.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.yellowpages.edit.view.YellowPagesEditActivity;
import com.ixtelor.ejj.module.yellowpages.list.adapter.YellowPagesRecyclerAdapter;
import com.ixtelor.ejj.module.yellowpages.list.view.IYellowPagesView;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 功能描述：控制请求电话分机列表数据层和界面层的交互
 *
 */
public class YellowPagesPresenter implements IYellowPagesPresenter, BaseData {

    private IYellowPagesView yellowPagesView;

    /** 当前小区或家政服务的电话分机 **/
    private YellowPages yellowPages;

    /** 电话分机列表适配器 **/
    private YellowPagesRecyclerAdapter yellowPagesAdapter;

    /**
     * Wraps yellowPagesAdapter; this wrapper, not the inner adapter, is what the view gets for the
     * paged list.
     */
    private LRecyclerViewAdapter rvAdapter;

    /** 电话分机集合 **/
    private List<YellowPages> yellowPagesList;

    /** 搜索结果的适配器 **/
    private YellowPagesRecyclerAdapter searchAdapter;

    /** 搜索结果 **/
    private List<YellowPages> searchList;

    /** 请求下一页数据的标志 **/
    private String lastId;

    /** 是否还有更多标志 **/
    private boolean hasMore;

    /** 默认数据为空的图片 **/
    private int resNullData;

    /** 默认数据为空的提示信息 **/
    private String tipsNullData;

    /** 搜索结果数据为空时的提示信息 **/
    private String tipsNullDataSearch;

    /**
     * The empty-state image and texts are read once here, so the view's base activity must already
     * exist when the presenter is built.
     */
    public YellowPagesPresenter(IYellowPagesView yellowPagesView) {
        this.yellowPagesView = yellowPagesView;
        BaseActivity activity = yellowPagesView.getBaseActivity();
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
        tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
    }

    @Override
    public void setYellowPages(YellowPages yellowPages) {
        this.yellowPages = yellowPages;
        // The add action is shown only when no scoping entry is set; the same entry, possibly
        // null, goes with every list and search request.
        yellowPagesView.refreshAddVisible(yellowPages == null);
    }

    /** 搜素内容变化监听器 **/
    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the input hides the search results; typing alone never starts a search,
                // which waits for doSearch.
                if (s.length() <= 0) {
                    yellowPagesView.refreshSearchVisible(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }
        if (bundle == null) {
            return;
        }

        // Only results for request code 46, the code the edit form is opened with, are handled;
        // the returned entry is matched in the paged list through YellowPages.equals.
        if (requestCode == 46) {
            YellowPages temp = JSON.parseObject(bundle.getString("YellowPages"), YellowPages.class);
            int indexOf = yellowPagesList.indexOf(temp);
            if (resultCode == Activity.RESULT_OK) {
                // For example, a saved entry found at index 3 replaces that slot and only row 3 is
                // refreshed, while an entry not found is treated as new, inserted at the top and
                // the whole list refreshed.
                if (indexOf >= 0) {
                    yellowPagesList.set(indexOf, temp);
                    yellowPagesAdapter.notifyItemChanged(indexOf);
                } else {
                    yellowPagesList.add(0, temp);
                    yellowPagesAdapter.notifyDataSetChanged();
                }
                refreshNullData();
            }
            // Result code 1001 removes the matching entry if present; only one branch can run,
            // since RESULT_OK is -1.
            if (resultCode == 1001) {
                if (indexOf >= 0) {
                    yellowPagesList.remove(indexOf);
                    yellowPagesAdapter.notifyItemRemoved(indexOf);
                }
                refreshNullData();
            }
        }
    }

    /** 根据所输入搜索内容是否为空刷新取消搜索的状态 **/
    private void refreshCancelState() {
        boolean isEmptyInput = BaseUtils.isEmptyString(yellowPagesView.getSearchInputContent());
        yellowPagesView.refreshCancelSearchVisible(!isEmptyInput);
        // The cancel control is shown and enabled together, only while the search input has text.
        yellowPagesView.refreshCancelSearchEnable(!isEmptyInput);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = yellowPagesView.getBaseActivity();

        /** 电话分机数据的适配器 **/
        yellowPagesList = new ArrayList<>();
        yellowPagesAdapter = new YellowPagesRecyclerAdapter(activity, yellowPagesList);
        rvAdapter = new LRecyclerViewAdapter(yellowPagesAdapter);
        yellowPagesAdapter.setRvAdapter(rvAdapter);

        /** 搜索结果数据的适配器 **/
        searchList = new ArrayList<>();
        searchAdapter = new YellowPagesRecyclerAdapter(activity, searchList);
        
        yellowPagesView.setAdapter(rvAdapter, searchAdapter);
        refreshCancelState();
    }

    @Override
    public void autoRefreshData() {
        // Automatic refresh shows the progress indicator first; downRefreshData on its own does
        // not.
        yellowPagesView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Setting "0" before the request lets refreshData see the refresh value and clear the old
        // list; the response then overwrites lastId with the next cursor.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            // No request is made once a response has reported no more data; the view only has its
            // load-more state reset. hasMore starts false, so this also happens before the first
            // response.
            yellowPagesView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getYellowPages(yellowPagesView.getBaseActivity(), yellowPages, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A failure leaves lastId unchanged, so the retry callback repeats the same
                // request.
                yellowPagesView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Sends the same request as getData with the current cursor; the two differ only in which
     * method their retry calls.
     */
    private void loadData() {
        NetHelper.getInstance().getYellowPages(yellowPagesView.getBaseActivity(), yellowPages, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                yellowPagesView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /** 根据请求数据刷新数据列表 **/
    private void refreshData(JSONObject dataObj) {
        // lastId is logged and tested before it is overwritten below, so the clear decision uses
        // the cursor the request was made with.
        LogUtil.i("refreshData：" + lastId);
        if (BaseUtils.isLoadRefresh(lastId)) {
            yellowPagesList.clear();
        }
        // optString and optBoolean give an empty string and false when the keys are missing, and a
        // false hasMore stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");

        List<YellowPages> resultList = JSON.parseArray(dataObj.optString("services"), YellowPages.class);
        // A null or empty services array adds nothing, but the adapter is still notified and the
        // empty state rechecked.
        if (!BaseUtils.isEmptyList(resultList)) {
            yellowPagesList.addAll(resultList);
        }
        yellowPagesAdapter.notifyDataSetChanged();

        refreshNullData();
        refreshCancelState();
        yellowPagesView.loadSuccess();
    }

    /** 根据数据列表刷新数据为空的状态 **/
    private void refreshNullData() {
        boolean isNullData = BaseUtils.isEmptyList(yellowPagesList);
        if (isNullData) {
            yellowPagesView.showError(resNullData, tipsNullData);
        } else {
            yellowPagesView.dismissError();
        }
        yellowPagesView.refreshNullData(isNullData);
    }

    /** 根据搜索数据列表刷新数据为空的状态 **/
    private void refreshNullDataSearch() {
        // Uses the same image as the paged list but the search-specific tip.
        if (BaseUtils.isEmptyList(searchList)) {
            yellowPagesView.showError(resNullData, tipsNullDataSearch);
        } else {
            yellowPagesView.dismissError();
        }
    }

    /******************************************************
     * 公共按钮点击事件
     ******************************************************************/

    @Override
    public void doSearch() {
        yellowPagesView.showProgress();
        NetHelper.getInstance().doYellowPagesSearch(yellowPagesView.getBaseActivity(), yellowPages, yellowPagesView.getSearchInputContent(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Each search replaces the previous results entirely; search results are not
                // paged.
                searchList.clear();
                List<YellowPages> resultList = JSON.parseArray(responseInfo.getDataObj().optString("services"), YellowPages.class);
                if (!BaseUtils.isEmptyList(resultList)) {
                    searchList.addAll(resultList);
                }
                searchAdapter.notifyDataSetChanged();
                yellowPagesView.refreshSearchVisible(true);
                refreshNullDataSearch();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {}
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // The reload callback reruns the whole search, reading the current input again and
                // showing progress.
                doSearch();
            }
        });
    }

    @Override
    public void doCancelSearch() {
        // Clearing the text fires the search watcher with an empty string, which hides the search
        // results and the cancel control.
        yellowPagesView.getSearchInputView().setText(null);
    }

    @Override
    public void doAdd() {
        // Opens the form with no entry under request code 46, the code onActivityResult checks,
        // where a new entry is added at the top.
        YellowPagesEditActivity.startActivity(yellowPagesView.getBaseActivity());
    }

}
