/*
 * Loads a paged points ranking from the server into a list and shows the current user's own entry.
 * initAdapter must run first, since it creates rankList and the adapters that refreshData fills.
 * downRefreshData resets the cursor lastId to "0" and fetches. loadMoreData fetches from the
 * cursor the last response returned, or tells the view there is nothing more. Both paths end in
 * refreshData. It clears the list and reloads the user's entry when BaseUtils.isLoadRefresh
 * accepts the cursor, and appends otherwise.
 */
package com.ixtelor.ejj.module.point.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.point.adapter.PointRankRecyclerAdapter;
import com.ixtelor.ejj.module.point.model.Point;
import com.ixtelor.ejj.module.point.view.IPointRankView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class PointRankPresenter implements IPointRankPresenter, BaseData {

    private IPointRankView pointRankView;
    private PointRankRecyclerAdapter rankAdapter;
    private LRecyclerViewAdapter rvAdapter;
    private List<Point> rankList;
    /**
     * Paging cursor sent with each request, set to "0" by downRefreshData and replaced by the
     * lastId of each response.
     */
    private String lastId;
    /**
     * Stays false until a response sets it, so loadMoreData before any successful load fetches
     * nothing.
     */
    private boolean hasMore;
    /**
     * The current user's own ranking entry from the last refresh, used by doUserInfo as a
     * fallback.
     */
    private Point point;

    public PointRankPresenter(IPointRankView pointRankView) {
        this.pointRankView = pointRankView;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = pointRankView.getBaseActivity();
        rankList = new ArrayList<>();
        rankAdapter = new PointRankRecyclerAdapter(activity, rankList);
        rvAdapter = new LRecyclerViewAdapter(rankAdapter);
        // The inner adapter keeps a reference to its wrapper, and only the wrapper is handed to
        // the view.
        rankAdapter.setRvAdapter(rvAdapter);
        pointRankView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        pointRankView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            pointRankView.refreshLoadMoreState(false);
        }
    }

    @Override
    public void doUserInfo() {
        User user = BaseInfo.me;
        // Prefers the logged-in user in BaseInfo.me and falls back to the ranking's own entry; if
        // both are null nothing happens.
        if (user == null && point != null) {
            user = point.getUser();
        }
        if (user == null) return;
        pointRankView.getBaseActivity().doUserInfo(user);
    }

    private void getData() {
        NetHelper.getInstance().getPointList(pointRankView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // lastId is passed so the view can react to which cursor failed; onReload repeats
                // the same request with the current cursor.
                pointRankView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Same request as getData; the only difference is that a reload retries loadData.
     */
    private void loadData() {
        NetHelper.getInstance().getPointList(pointRankView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                pointRankView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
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
        // Checked before lastId is overwritten below, so it sees the cursor this request was sent
        // with.
        if (BaseUtils.isLoadRefresh(lastId)) {
            point = JSON.parseObject(dataObj.optString("me"), Point.class);
            pointRankView.refreshMine(point);
            rankList.clear();
        }
        // Missing keys yield an empty string and false, so a response without them stops further
        // paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Point> rankListTemp = JSON.parseArray(dataObj.optString("ranks"), Point.class);
        // A missing or empty ranks array adds nothing, but the adapter is still notified so a
        // cleared list redraws.
        if (!BaseUtils.isEmptyList(rankListTemp)) {
            rankList.addAll(rankListTemp);
        }
        rankAdapter.notifyDataSetChanged();
        pointRankView.loadSuccess();
    }

}
