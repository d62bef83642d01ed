/*
 * Loads a paginated feed of Dynamic items for the selected list type and keeps the view's
 * empty-state hint in step with the list. The view receives the type list, and its refreshType
 * calls setListType, which shows progress and starts a first-page request. Later pull-to-refresh
 * and load-more calls reuse the same cursor field lastId. Responses go through refreshData, which
 * replaces or appends items in the list held by the adapter from initAdapter, so initAdapter must
 * have run before the first response arrives.
 */
package com.ixtelor.ejj.module.dynamic.list.presenter;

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
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;
import com.ixtelor.ejj.module.dynamic.list.view.IDynamicListView;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 动态列表
 */
public class DynamicListPresenter implements IDynamicListPresenter, BaseData {

    private IDynamicListView dynamicListView;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private List<Dynamic> dynamicList;
    /**
     * Paging cursor sent with each request: "0" for a first page, afterwards the "lastId" value
     * from the last response.
     */
    private String lastId;
    /**
     * Bumped by every pull refresh; load-more responses compare it to drop pages that belong to an
     * older refresh.
     */
    private int refreshCount;
    private boolean hasMore;
    private List<DynamicListType> dynamicListTypeList; // 所有 类型的 列表
    private DynamicListType dynamicListType; // 选择某个类型的列表
    private int resNullData;
    private String tipsNullData;

    public DynamicListPresenter(IDynamicListView dynamicListView) {
        this.dynamicListView = dynamicListView;
        this.resNullData = R.mipmap.icon_null_data;
    }

    /*列表更新通知*/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The helper reports whether it changed the list; only then is the empty hint re-checked.
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)) {
            refreshNullData();
        }
    }

    @Override
    public void setDynamicListTypeList(List<DynamicListType> dynamicListTypeList) {
        this.dynamicListTypeList = dynamicListTypeList;
        dynamicListView.refreshType(dynamicListTypeList);
    }

    @Override
    public void setListType(int position) {
        // position indexes the list from setDynamicListTypeList, so that must be called first.
        this.dynamicListType = dynamicListTypeList.get(position);
        this.tipsNullData = dynamicListView.getBaseActivity().getString(dynamicListType.getResIdNullData());
        autoRefreshData();
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = dynamicListView.getBaseActivity();

        dynamicList = new ArrayList();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        dynamicListAdapter.setSpaceTopVisibleFirstItem(false);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));

        // A deleted item can leave the list empty, so the empty hint is re-checked.
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                refreshNullData();
            }
        });

        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        // The view is given the wrapper; the inner adapter keeps a reference to it.
        dynamicListAdapter.setRvAdapter(rvAdapter);

        dynamicListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        dynamicListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor both requests the first page and makes refreshData clear the old
        // items.
        lastId = "0";
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        // With hasMore false no request is made; the view is just told to stop offering load-more.
        if (hasMore) {
            loadData();
        } else {
            dynamicListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // Both failure callbacks retry getData with the current lastId.
        NetHelper.getInstance().getDynamicList(dynamicListView.getBaseActivity(), dynamicListType, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    private void loadData() {
        // Snapshot of the refresh count. Example: a load-more starts at count 2, the user pulls to
        // refresh making it 3, and the late page is discarded instead of being appended to the
        // fresh list.
        final int requestCount = refreshCount;
        NetHelper.getInstance().getDynamicList(dynamicListView.getBaseActivity(), dynamicListType, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (requestCount == refreshCount) {
                    refreshData(responseInfo.getDataObj());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Checked before lastId is overwritten below, so the cursor of the request just answered
        // decides between clearing and appending.
        if (BaseUtils.isLoadRefresh(lastId)) {
            dynamicList.clear();
        }
        lastId = dataObj.optString("lastId");
        // optBoolean gives false when the key is missing, which stops further load-more requests.
        hasMore = dataObj.optBoolean("hasMore");
        List<Dynamic> dynamicListTemp = JSON.parseArray(dataObj.optString("feeds"), Dynamic.class);
        // An empty parse result leaves the list as is, but the view is still notified and the
        // empty hint re-checked.
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }
        dynamicListAdapter.notifyDataSetChanged();
        refreshNullData();
        dynamicListView.loadSuccess();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmptyList(dynamicList)) {
            dynamicListView.showError(resNullData, tipsNullData);
        } else {
            dynamicListView.dismissError();
        }
    }

}
