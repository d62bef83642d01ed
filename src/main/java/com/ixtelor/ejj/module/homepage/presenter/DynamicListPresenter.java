/*
 * Drives a group's feed list: it holds the group, the selected tag and the feed items shown
 * through a wrapped recycler adapter. The group must be set before any request, since both request
 * paths read it. A pull-down refresh resets the cursor, bumps refreshCount and fetches the group
 * detail, which replaces the group, redraws the tag bar and replaces the feed. Load-more fetches
 * the next page for the group and tag and appends it. A load-more response that arrives after a
 * newer refresh is discarded by comparing refreshCount.
 */
package com.ixtelor.ejj.module.homepage.presenter;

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
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.homepage.view.IDynamicListView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class DynamicListPresenter implements IDynamicListPresenter, BaseData {

    private IDynamicListView dynamicListView;
    private List<Dynamic> dynamicList;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private LRecyclerViewAdapter rvAdapter;
    /**
     * Paging cursor: "0" after downRefreshData, otherwise the lastId of the latest response.
     */
    private String lastId;
    /**
     * Bumped on every pull-down refresh; load-more requests compare against it to detect that they
     * are stale.
     */
    private int refreshCount;
    private boolean hasMore;

    private Group group;
    private DynamicTag dynamicTag;

    public DynamicListPresenter(IDynamicListView dynamicListView) {
        this.dynamicListView = dynamicListView;
    }

    @Override
    public void setGroup(Group group) {
        this.group = group;
    }

    @Override
    public Group getGroup() {
        return group;
    }

    @Override
    public void setDynamicTag(int position) {
        // The group and its tags must already be set, and position must be within the tags list.
        // The tag takes effect on the next request.
        this.dynamicTag = this.group.getTags().get(position);
    }

    @Override
    public List<Dynamic> getDynamicList() {
        // Returns null until initAdapter has run.
        return dynamicList;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = dynamicListView.getBaseActivity();

        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        // The first item's top space is hidden in this list.
        dynamicListAdapter.setSpaceTopVisibleFirstItem(false);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();

                // A delete may leave the list empty; the view re-checks its empty state itself,
                // since no flag is passed.
                dynamicListView.refreshNullData();
            }
        });
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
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
        lastId = "0";
        // A load-more already in flight keeps the old count and will be ignored when it returns.
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            dynamicListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        // Passes the whole group and the current tag; on failure, reload repeats the same call.
        NetHelper.getInstance().getGroupDetail(dynamicListView.getBaseActivity(), this.group, dynamicTag, new NetRequestCallBack() {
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
        }, null);
    }

    private void loadData() {
        // Worked case: refreshCount is 3 when this page is requested, and the user then pulls
        // down, making it 4. When this response arrives, 3 != 4, so it is dropped instead of being
        // appended after the reset.
        final int requestCount = refreshCount;
        NetHelper.getInstance().loadDynamicList(dynamicListView.getBaseActivity(), this.group.getId(), dynamicTag, lastId, true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                if (requestCount == refreshCount) {
                    refreshData(responseInfo.getDataObj());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The retry calls loadData again, which captures the count current at that moment.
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
        LogUtil.i("refreshData：" + lastId);
        if (BaseUtils.isLoadRefresh(lastId)) {
            // The whole response is parsed as a Group and replaces the stored one. Later tag
            // positions and load-more group ids then refer to this copy.
            setGroup(JSON.parseObject(dataObj.toString(), Group.class));
            // The tag bar is redrawn with the new tags, marking the current dynamicTag.
            dynamicListView.refreshTypeView(this.group.getTags(), dynamicTag);

            dynamicList.clear();
        }

        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        JSONArray jsonArray = dataObj.optJSONArray("feeds");
        List<Dynamic> dynamicListTemp = null;
        // Feeds are parsed only when present as an array; otherwise nothing is appended.
        if (jsonArray != null) dynamicListTemp = JSON.parseArray(jsonArray.toString(), Dynamic.class);
        if (!BaseUtils.isEmptyList(dynamicListTemp)) dynamicList.addAll(dynamicListTemp);
        dynamicListAdapter.notifyDataSetChanged();

        dynamicListView.refreshNullData();

        dynamicListView.loadSuccess();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // dynamic
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, this.group, dynamicTag)) {
            // The helper also receives the group and tag. A true result means the feed may have
            // changed, so the empty state is re-checked.
            dynamicListView.refreshNullData();
        }
    }
}
