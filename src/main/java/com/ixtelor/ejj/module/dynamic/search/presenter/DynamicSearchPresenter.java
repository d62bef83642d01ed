/*
 * Runs a paged search over dynamics and keeps the results in one list. initAdapter must run first:
 * it builds dynamicList and its adapters and hands the wrapper to the view. downRefreshData, or
 * autoRefreshData after showing progress, resets the lastId cursor and fetches. loadMoreData
 * fetches the next page only while the last reply said more remain. Each successful reply goes
 * through refreshData, which clears or appends, stores the new cursor and hasMore, and shows or
 * hides the empty state.
 */
package com.ixtelor.ejj.module.dynamic.search.presenter;

import android.content.Intent;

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
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.search.view.IDynamicSearchView;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class DynamicSearchPresenter implements IDynamicSearchPresenter, BaseData {

    private DynamicListRecyclerAdapter dynamicListAdapter;
    private LRecyclerViewAdapter rvAdapter;
    private List<Dynamic> dynamicList;
    /**
     * Paging cursor sent with each search request; downRefreshData sets it to "0" and refreshData
     * replaces it with the reply's lastId.
     */
    private String lastId;
    /**
     * Taken from the last reply; while it is false, loadMoreData sends no request and only tells
     * the view there is nothing more.
     */
    private boolean hasMore;

    /**
     * Empty-state image and text, resolved once in the constructor and shown by refreshNullData
     * whenever dynamicList is empty.
     */
    private int resNullData;
    private String tipsNullData;

    private IDynamicSearchView dynamicSearchView;

    public DynamicSearchPresenter(IDynamicSearchView dynamicSearchView) {
        this.dynamicSearchView = dynamicSearchView;
        this.resNullData = R.mipmap.icon_null_data;
        this.tipsNullData = dynamicSearchView.getBaseActivity().getString(R.string.tips_null_data_search);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = dynamicSearchView.getBaseActivity();
        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        // A deletion can empty the list, so the empty state is checked again.
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                refreshNullData();
            }
        });

        // The list adapter is wrapped for LRecyclerView and is also given the wrapper; the view
        // attaches the wrapper.
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        dynamicListAdapter.setRvAdapter(rvAdapter);
        dynamicSearchView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        dynamicSearchView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // refreshData passes this reset cursor to BaseUtils.isLoadRefresh to decide whether to
        // clear the old results.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            dynamicSearchView.refreshLoadMoreState(false);
        }
    }

    /**
     * Fetches a page for the current search text; a reload after failure calls getData again with
     * the unchanged lastId.
     */
    private void getData() {
        NetHelper.getInstance().doDynamicSearch(dynamicSearchView.getBaseActivity(), dynamicSearchView.getSearchInput(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicSearchView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Sends the same request as getData; a failed page's reload calls loadData again.
     */
    private void loadData() {
        NetHelper.getInstance().doDynamicSearch(dynamicSearchView.getBaseActivity(), dynamicSearchView.getSearchInput(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicSearchView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        // lastId still holds the cursor sent with this request, so the clear decision has to come
        // before the reply overwrites it below.
        if (BaseUtils.isLoadRefresh(lastId)) {
            dynamicList.clear();
        }

        // Example: a first search sends "0"; a reply with lastId "20", hasMore true and ten feeds
        // leaves ten items, and the next loadMoreData sends "20". An absent key gives "" or false
        // here.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        JSONArray jsonArray = dataObj.optJSONArray("feeds");
        List<Dynamic> dynamicListTemp = null;
        if (jsonArray != null) {
            dynamicListTemp = JSON.parseArray(jsonArray.toString(), Dynamic.class);
        }

        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }

        dynamicListAdapter.notifyDataSetChanged();
        refreshNullData();
        dynamicSearchView.loadSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper applies the result to dynamicList and its adapter, and the empty state is
        // rechecked only when it returns true.
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)) {
            refreshNullData();
        }
    }

    private void refreshNullData() {
        if (BaseUtils.isEmptyList(dynamicList)) {
            dynamicSearchView.showError(resNullData, tipsNullData);
        } else {
            dynamicSearchView.dismissError();
        }
    }
}
