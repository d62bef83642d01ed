/*
 * Pages through the latest users with a lastId cursor and shows them in a list through
 * IUserLatestView. initAdapter wraps UserListRecyclerAdapter in an LRecyclerViewAdapter and gives
 * the inner adapter a reference to it; it must run before any response. downRefreshData resets the
 * cursor to "0" and calls getData. loadMoreData calls loadData only while the last response said
 * hasMore. Both requests end in refreshData, which clears the list when BaseUtils.isLoadRefresh
 * accepts the request's cursor, appends the page, updates the empty state and reports loadSuccess.
 */
package com.ixtelor.ejj.module.user.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.view.IUserLatestView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class UserLatestPresenter implements IUserLatestPresenter, BaseData {
    private IUserLatestView userLatestView;

    private List<User> userList;
    private UserListRecyclerAdapter userAdapter;
    private LRecyclerViewAdapter rvAdapter;

    /**
     * The cursor sent with each request; it is replaced only on success, so a failed request is
     * retried with the same value.
     */
    private String lastId;
    /**
     * Taken from the last response; it is false before any response, so loadMoreData sends no
     * request until a page has arrived.
     */
    private boolean hasMore;

    private int resNullData;
    private String tipsNullData;

    public UserLatestPresenter(IUserLatestView userLatestView) {
        this.userLatestView = userLatestView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = userLatestView.getBaseActivity().getString(R.string.null_data_content);
    }

    /* ---------------- IUserLatestPresenter Implement ---------------- */

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = userLatestView.getBaseActivity();
        userList = new ArrayList<>();
        userAdapter = new UserListRecyclerAdapter(baseActivity, userList);
        rvAdapter = new LRecyclerViewAdapter(userAdapter);

        userAdapter.setRvAdapter(rvAdapter);
        userLatestView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        userLatestView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // This is the value refreshData later passes to BaseUtils.isLoadRefresh when deciding
        // whether to clear the list.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            // With no more pages, the view is told to end its load-more state instead of a request
            // being sent.
            userLatestView.refreshLoadMoreState(false);
        }
    }

    /* ---------------- End IUserLatestPresenter Implement ---------------- */

    /* ---------------- 请求数据 ---------------- */

    private void getData() {
        // The last argument is null; failures go through the view's loadFailure, whose retry
        // callback calls getData again with the unchanged lastId.
        NetHelper.getInstance().getUserLatest(userLatestView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, final NetResponseInfo responseInfo) {
                userLatestView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * This sends the same request as getData; only the retry target differs, so a failed page is
     * retried through loadData.
     */
    private void loadData() {
        NetHelper.getInstance().getUserLatest(userLatestView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, final NetResponseInfo responseInfo) {
                userLatestView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /* ---------------- End 请求数据 ---------------- */

    /* ---------------- 数据回调 ---------------- */

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);
        // This is tested before lastId is overwritten below, so the check sees the cursor this
        // request was sent with.
        if (BaseUtils.isLoadRefresh(lastId)) {
            userList.clear();
        }

        // The response supplies the next cursor and hasMore, which the next loadMoreData uses.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<User> userListTemp = JSON.parseArray(dataObj.optString("users"), User.class);
        if (!BaseUtils.isEmptyList(userListTemp)) {
            userList.addAll(userListTemp);
        }
        userAdapter.notifyDataSetChanged();

        // Checked after appending, so the empty state shows only when the list holds no users
        // after this response.
        refreshNullData();

        // loadSuccess is reported on every successful response, whether first page or later.
        userLatestView.loadSuccess();
    }

    private void refreshNullData() {
        if (BaseUtils.isEmptyList(userList)) {
            userLatestView.showError(resNullData, tipsNullData);
        } else {
            userLatestView.dismissError();
        }
    }
}
