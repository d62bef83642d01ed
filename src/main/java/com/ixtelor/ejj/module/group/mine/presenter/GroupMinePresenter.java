/*
 * Loads the groups the user follows into the same recycler adapter the group list uses, and ends
 * each refreshed list with a create-group entry. The flow mirrors the group list: initAdapter must
 * run first, a refresh sets lastId to "0" and calls getGroupInfo, and refreshData rewrites the
 * shared list on success. Neither lastId nor hasMore is read from the response, so hasMore keeps
 * its default of false and loadMoreData always reports no more data. onActivityResult keeps the
 * list in step when a group screen returns a changed follow state.
 */
package com.ixtelor.ejj.module.group.mine.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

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
import com.ixtelor.ejj.module.group.list.adapter.GroupListRecyclerAdapter;
import com.ixtelor.ejj.module.group.mine.view.IGroupMineView;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class GroupMinePresenter implements IGroupMinePresenter,BaseData {

    private LRecyclerViewAdapter rvAdapter;
    private GroupListRecyclerAdapter groupAdapter;

    private String lastId;
    private boolean hasMore;
    private List<Group> groupList;
    /**
     * Built once in the constructor and reused, so the same instance is appended on each refresh.
     */
    private Group tempActionCreate;

    private IGroupMineView groupMineView;

    public GroupMinePresenter(IGroupMineView groupMineView) {
        this.groupMineView = groupMineView;

        //代表一个开题按钮的对象
        tempActionCreate = new Group();
        tempActionCreate.setId("-1");
        tempActionCreate.setName(groupMineView.getBaseActivity().getString(R.string.title_group_create));
        tempActionCreate.setItemType("ActionCreate");
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = groupMineView.getBaseActivity();
        groupList = new ArrayList<>();
        groupAdapter = new GroupListRecyclerAdapter(baseActivity, groupList);
        rvAdapter = new LRecyclerViewAdapter(groupAdapter);
        groupAdapter.setRvAdapter(rvAdapter);
        groupMineView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        groupMineView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        if (!hasMore) {
            groupMineView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getGroupInfo(groupMineView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Ends the refresh; NetCallBack shows the failure dialog and offers the reload.
                groupMineView.loadFailure(lastId, responseInfo, null);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    private void refreshData(JSONObject data) {
        LogUtil.i("refreshData：" + lastId);
        if (BaseUtils.isLoadRefresh(lastId)) {
            groupList.clear();
        }
        List<Group> groupListTemp = JSON.parseArray(data.optString("follows"), Group.class);
        if (!BaseUtils.isEmptyList(groupListTemp)) {
            groupList.addAll(groupListTemp);
        }
        //创建一个开始按钮
        groupList.add(tempActionCreate);
        // The placeholder is appended even when "follows" is empty, so the grid shows at least the
        // create entry.
        groupAdapter.notifyDataSetChanged();
        //加载结束
        groupMineView.loadSuccess();
    }

    @Override
    public void onActivityResult(int requestCodeInt, int resultCodeInt, Intent data) {
        Bundle bd = null;
        if (data != null) {
            bd = data.getBundleExtra("Bundle");
        }
        // Only request code 12 with RESULT_OK and a "Bundle" extra holding a "Group" JSON string
        // is handled; anything else leaves the list untouched.
        if (requestCodeInt == 12 && resultCodeInt == Activity.RESULT_OK && bd != null) {
            Group group = JSON.parseObject(bd.getString("Group"), Group.class);
            boolean isFollow = group.isFollowed();
            // indexOf relies on Group's equals to find the returned group among the loaded ones;
            // -1 means it is not shown.
            int index = groupList.indexOf(group);
            // Example: the list is [A, B, create] and B comes back unfollowed, so index 1 is
            // removed, giving [A, create]; an unfollowed group that is not in the list is ignored.
            if (!isFollow && index >= 0) {
                //取消关注的，从集合里面移除
                groupList.remove(index);
                groupAdapter.notifyItemRemoved(index);
            } else if (isFollow) {
                if (index >= 0) {
                    // A still-followed group that is already shown is replaced in place, so its
                    // updated fields are displayed.
                    groupList.set(index, group);
                    groupAdapter.notifyItemChanged(index);
                } else {
                    //没有在里面，就添加到集合里面当前圈子列表的首位
                    groupList.add(0, group);
                    // Inserting at index 0 keeps the create entry last, and the whole data set is
                    // refreshed rather than a single position.
                    groupAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
