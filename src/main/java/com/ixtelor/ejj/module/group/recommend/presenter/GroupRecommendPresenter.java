/*
 * Loads the recommended-groups screen, where one request fills a grid of groups and the first page
 * of a feed of dynamics, and load-more fetches later feed pages. initAdapter must run first, since
 * it creates both lists and adapters and hands them to the view. getData and loadData both end in
 * refreshData, which updates the lists and the paging state. lastId and hasMore are shared across
 * calls and replaced by each response.
 */
package com.ixtelor.ejj.module.group.recommend.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.group.list.adapter.GroupListRecyclerAdapter;
import com.ixtelor.ejj.module.group.recommend.view.IGroupRecommendView;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class GroupRecommendPresenter implements IGroupRecommendPresenter, BaseData {
    private IGroupRecommendView groupRecommendView;
    /**
     * Backs groupAdapter. refreshData replaces its contents only in the refresh branch.
     */
    private List<Group> groupList;
    private GroupListRecyclerAdapter groupAdapter;
    /**
     * Backs dynamicListAdapter. Each loaded page is appended to it.
     */
    private List<Dynamic> dynamicList;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    /**
     * Wraps dynamicListAdapter so the view can attach a header through it. The inner adapter also
     * holds a reference to this wrapper.
     */
    private LRecyclerViewAdapter rvAdapter;
    /**
     * Paging cursor. downRefreshData sets it to "0", and each response overwrites it with its
     * lastId.
     */
    private String lastId;
    /**
     * Copied from the latest response. It stays false until a response sets it, so load-more
     * before any load sends nothing.
     */
    private boolean hasMore;

    public GroupRecommendPresenter(IGroupRecommendView groupRecommendView) {
        this.groupRecommendView = groupRecommendView;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = groupRecommendView.getBaseActivity();
        //群组
        groupList = new ArrayList<>();
        groupAdapter = new GroupListRecyclerAdapter(activity, groupList);
        groupRecommendView.setGroupAdapter(groupAdapter);
        //动态
        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        // Leaves out the top spacing on the first feed item.
        dynamicListAdapter.setSpaceTopVisibleFirstItem(false);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        // The inner adapter is handed its wrapper, linking the two both ways.
        dynamicListAdapter.setRvAdapter(rvAdapter);
        groupRecommendView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // autoRefreshData differs from a pull-down refresh only by showing progress first.
        groupRecommendView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // The cursor is reset before the request, so refreshData and loadFailure both see the
        // refresh value.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // With no more pages no request is sent; the view is only told there are no more.
        if (hasMore) {
            loadData();
        } else {
            groupRecommendView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // A refresh calls getGroupInfo. refreshData reads groups, feeds, lastId and hasMore from
        // its data object.
        NetHelper.getInstance().getGroupInfo(groupRecommendView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Retry reissues the same request. lastId is read when loadFailure is called, so
                // the view gets the cursor of the failed attempt.
                groupRecommendView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        // Later pages come from loadDynamicList, which sends the cursor saved from the previous
        // response.
        NetHelper.getInstance().loadDynamicList(groupRecommendView.getBaseActivity(), "0", null, lastId, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure, retry repeats this page request with the same cursor.
                groupRecommendView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData："+lastId);
        // On a refresh, the group grid is rebuilt and the feed is emptied before the new page is
        // appended. On later pages only the feed grows.
        if (BaseUtils.isLoadRefresh(lastId)){
            groupList.clear();
            // The isEmptyList check keeps addAll away from an absent or empty parse result.
            List<Group> groupListTemp = JSON.parseArray(dataObj.optString("groups"), Group.class);
            if (!BaseUtils.isEmptyList(groupListTemp)) {
                groupList.addAll(groupListTemp);
            }
            groupAdapter.notifyDataSetChanged();
            dynamicList.clear();
        }
        // A missing key leaves lastId as an empty string and hasMore false, and false stops
        // further load-more requests.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Dynamic> dynamicListTemp = JSON.parseArray(dataObj.optString("feeds"), Dynamic.class);
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }
        // The whole feed is redrawn, not just the appended range.
        dynamicListAdapter.notifyDataSetChanged();

        // Ends the view's refresh or load-more indicator once both lists are updated.
        groupRecommendView.loadSuccess();
    }
}
