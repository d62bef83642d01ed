/*
 * Presents a group's detail page: it holds the group, a paged list of dynamic entries and its
 * adapters, and updates the screen through IGroupDetailView. initAdapter must run before any load,
 * because refreshData, the follow handling and the delete callback all use dynamicList and
 * dynamicListAdapter. A refresh resets lastId and fetches the group detail; loading more fetches
 * the dynamic list from the stored lastId. Both responses go through refreshData, which either
 * replaces the group and list or appends to it. Follow, publish and invite actions call NetHelper
 * and refresh the group views, and a completed follow change marks the presenter as edited.
 */
package com.ixtelor.ejj.module.group.detail.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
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
import com.ixtelor.ejj.module.dynamic.publish.view.DynamicPublishActivity;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.group.detail.view.IGroupDetailView;
import com.ixtelor.ejj.module.homepage.model.Group;
import com.ixtelor.ejj.module.user.invite.view.UserInviteActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * @Function：小组详情界面逻辑层
 */
public class GroupDetailPresenter implements IGroupDetailPresenter, BaseData {

    private IGroupDetailView groupDetailView;

    private Group group; // 小组
    /**
     * Paging cursor: downRefreshData sets it to "0", and each response replaces it with its
     * "lastId" field.
     */
    private String lastId; // 最后一条数据id
    private boolean hasMore; // 是否有更多数据
    private List<Dynamic> dynamicList; // 动态列表
    private LRecyclerViewAdapter rvAdapter; // 动态列表Adapter
    private DynamicListRecyclerAdapter dynamicListAdapter; // 动态列表Adapter
    /**
     * Becomes true only after a follow or unfollow request succeeds.
     */
    private boolean isEdit;// 是否编辑了
    /**
     * Set only by the follow prompt in doPublishDynamic, and cleared after every follow success or
     * failure.
     */
    private boolean isDynamicFollowAction; // 关注成功后是否继续发布动态

    public GroupDetailPresenter(IGroupDetailView groupDetailView) {
        this.groupDetailView = groupDetailView;
    }


    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void setGroup(Group group) {
        // Stores the group and pushes it to all three group views; refreshData calls this on every
        // refresh response.
        this.group = group;
        groupDetailView.refreshGroupInfo(group);
        groupDetailView.refreshGroupCountInfo(group);
        groupDetailView.refreshGroupAction(group);
    }

    @Override
    public Group getGroup() {
        return group;
    }

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = groupDetailView.getBaseActivity();

        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(baseActivity, dynamicList);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(baseActivity));
        // After a dynamic entry is deleted, the empty-state view is recomputed from the shrunken
        // list.
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();

                refreshNullData();
            }
        });

        // The list adapter is wrapped for the view and is also given the wrapper, so both refer to
        // the same pair.
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        dynamicListAdapter.setRvAdapter(rvAdapter);
        groupDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        groupDetailView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Starting from "0" is what makes refreshData, through BaseUtils.isLoadRefresh, treat the
        // response as a refresh rather than an append.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // hasMore is false until a response sets it, so load-more does nothing before the first
        // successful load.
        if (hasMore) {
            loadData();
        } else {
            groupDetailView.refreshLoadMoreState(false);
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        NetHelper.getInstance().getGroupDetail(groupDetailView.getBaseActivity(), group, null, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // On reload the same detail request is simply repeated; lastId is passed so the
                // view knows which cursor failed.
                groupDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {

                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Load-more fetches the group's dynamic list starting at the current lastId cursor.
        NetHelper.getInstance().loadDynamicList(groupDetailView.getBaseActivity(), group.getId(), null, lastId, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                groupDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {

                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * 刷新数据
     *
     * @param dataObj 数据
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);

        // 是否是刷新
        if (BaseUtils.isLoadRefresh(lastId)) {
            // On a refresh, the whole response object is parsed as the group, so group fields and
            // the first page come in one response.
            setGroup(JSON.parseObject(dataObj.toString(), Group.class));
            dynamicList.clear();
        }

        // optString and optBoolean yield "" and false when the keys are missing, so a response
        // without "hasMore" stops further paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        JSONArray jsonArray = dataObj.optJSONArray("feeds");
        // Stays null when there is no "feeds" array; the isEmptyList check then skips the append.
        List<Dynamic> dynamicListTemp = null;
        if (jsonArray != null) {
            dynamicListTemp = JSON.parseArray(jsonArray.toString(), Dynamic.class);
        }
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }
        dynamicListAdapter.notifyDataSetChanged();
        refreshNullData();

        groupDetailView.loadSuccess();
    }

    /**
     * 刷新空数据
     */
    private void refreshNullData() {
        // The first flag is whether the list is empty; the second is true only when the group can
        // neither be viewed nor is followed.
        groupDetailView.refreshNullData(BaseUtils.isEmptyList(dynamicList), !group.isCanView() && !group.isFollowed());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // DynamicHelper applies results from dynamic screens to this list and adapter, and when it
        // reports a change the empty state is refreshed.
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter,group, null)) {
            // 刷新空白提示
            refreshNullData();
        }

        Bundle extra = null;

        if (data != null) {
            extra = data.getBundleExtra("Bundle");
        }

        // Request 18 returns the invited users as a JSON string under "UserList" in the result
        // bundle; they are parsed and sent to the server.
        if (requestCode == 18 && resultCode == Activity.RESULT_OK && extra != null) {
            // 邀请完成，返回邀请的用户列表
            doGroupInvite(JSON.parseArray(extra.getString("UserList"), User.class));
        }
    }

    @Override
    public void doEdit() {

        groupDetailView.getBaseActivity().doViewWeb(group.getUpdateUrl(), group.getName());
    }

    @Override
    public void doFollow() {
        groupDetailView.showProgress();
        NetHelper.getInstance().doGroupFollow(groupDetailView.getBaseActivity(), group, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                // The branch reads the group's followed and can-view flags as they are when the
                // success callback runs.
                boolean isFollowed = group.isFollowed();
                boolean canView = group.isCanView();

                groupDetailView.refreshGroupCountInfo(group);
                groupDetailView.refreshGroupAction(group);

                if (isFollowed) {
                    ToastHelper.getInstance().showShort(R.string.follow_success);
                    if (isDynamicFollowAction) {
                        doPublishDynamic();
                    }
                    // When the group's content was not viewable, following refreshes the empty
                    // state and reloads the whole page; unfollowing instead clears the loaded
                    // list.
                    if (!canView) {
                        refreshNullData();
                        autoRefreshData();
                    }
                } else {
                    ToastHelper.getInstance().showShort(R.string.unfollow_success);
                    if (!canView) {
                        dynamicList.clear();
                        dynamicListAdapter.notifyDataSetChanged();
                        refreshNullData();
                    }
                }

                // Cleared here so a later plain follow does not also open the publish screen.
                isDynamicFollowAction = false;
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                isDynamicFollowAction = false;
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doFollow();
            }
        });
    }

    @Override
    public void doCountUser() {
        groupDetailView.getBaseActivity().doViewWeb(group.getUsersUrl(), group.getName());
    }

    @Override
    public void doPublishDynamic() {
        final BaseActivity baseActivity = groupDetailView.getBaseActivity();
        // Followed members publish directly. Others get a dialog whose follow button sets
        // isDynamicFollowAction, so a successful follow goes straight on to doPublishDynamic.
        if (group.isFollowed()) {
            // 已经关注了就直接发布
            DynamicPublishActivity.startActivity(baseActivity, group.getId());
        } else {
            String title = baseActivity.getString(R.string.warm_prompt);
            String description = baseActivity.getString(R.string.content_group_dynamic_publish_permission);
            String leftButtonText = baseActivity.getString(R.string.cancel);
            String rightButtonText = baseActivity.getString(R.string.follow);
            DialogHelper.getInstance().showTwoButton(baseActivity, title, description, leftButtonText, rightButtonText, false, false, new OnDialogButtonClickListener() {
                @Override
                public void onLeftButtonClick(View view) {
                    super.onLeftButtonClick(view);

                    DialogHelper.getInstance().dismiss(baseActivity);
                }

                @Override
                public void onRightButtonClick(View view) {
                    super.onRightButtonClick(view);

                    DialogHelper.getInstance().dismiss(baseActivity);

                    isDynamicFollowAction = true;
                    doFollow();
                }
            });
        }
    }

    @Override
    public void doInvite() {
        // Opens the user invite screen with 9 as its third argument.
        UserInviteActivity.startActivity(groupDetailView.getBaseActivity(), null, 9);
    }


    /**
     * 小组邀请
     *
     * @param userList 邀请的用户列表
     */
    private void doGroupInvite(final List<User> userList) {
        groupDetailView.showProgress();
        NetHelper.getInstance().doGroupInvite(groupDetailView.getBaseActivity(), group, userList, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                ToastHelper.getInstance().showShort(R.string.tips_group_invite_success);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retrying reuses the same user list; a failure that is not retried shows nothing
                // beyond the progress already displayed.
                doGroupInvite(userList);
            }
        });
    }
}
