/*
 * Loads the group list over the network and feeds it into a recycler adapter for an
 * IGroupListView. initAdapter builds the backing list, wraps a GroupListRecyclerAdapter in an
 * LRecyclerViewAdapter and hands the wrapper to the view. It must run before any refresh, because
 * the list and adapter stay null until then. A refresh resets lastId to "0" and calls getData. On
 * success, refreshData rewrites the shared list and reports loadSuccess; on failure, lastId is
 * passed to the view's loadFailure.
 */
package com.ixtelor.ejj.module.group.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.group.list.adapter.GroupListRecyclerAdapter;
import com.ixtelor.ejj.module.group.list.view.IGroupListView;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class GroupListPresenter implements IGroupListPresenter, BaseData {

    private LRecyclerViewAdapter rvAdapter;
    private GroupListRecyclerAdapter groupAdapter;

    /**
     * Paging marker, set to "0" for a pull-down refresh and replaced by the server's lastId after
     * each successful load.
     */
    private String lastId;
    private boolean hasMore;
    private List<Group> groupList;

    private IGroupListView groupListView;

    public GroupListPresenter(IGroupListView groupListView) {
        this.groupListView = groupListView;
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = groupListView.getBaseActivity();
        groupList = new ArrayList<>();
        groupAdapter = new GroupListRecyclerAdapter(baseActivity, groupList);
        rvAdapter = new LRecyclerViewAdapter(groupAdapter);
        groupAdapter.setRvAdapter(rvAdapter);
        groupListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        groupListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // Only the no-more case is handled here: when the last response had hasMore false, the
        // view is told to stop load-more.
        if (!hasMore) {
            groupListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getGroupList(groupListView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Ends the refresh; NetCallBack shows the failure dialog and offers the reload.
                groupListView.loadFailure(lastId, responseInfo, null);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying re-runs the same request with the same callbacks.
                getData();
            }
        });
    }

    private void refreshData(JSONObject data) {
        LogUtil.i("refreshData：" + lastId);
        // Checked before lastId is overwritten, so it sees the value for the request just
        // answered, for example "0" after a pull-down.
        if (BaseUtils.isLoadRefresh(lastId)) {
            groupList.clear();
        }
        lastId = data.optString("lastId");
        hasMore = data.optBoolean("hasMore");
        List<Group> groupListTemp = JSON.parseArray(data.optString("groups"), Group.class);
        // When "groups" is missing or empty the list keeps its contents, but the adapter is still
        // notified and the load still ends.
        if (!BaseUtils.isEmptyList(groupListTemp)) {
            groupList.addAll(groupListTemp);
        }
        groupAdapter.notifyDataSetChanged();
        //加载结束
        groupListView.loadSuccess();
    }
}
