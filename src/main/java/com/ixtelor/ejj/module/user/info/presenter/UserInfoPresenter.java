/*
 * Drives a user profile screen by loading the user's details, interests and a paged list of their
 * dynamic posts, plus the chat groups they joined, and pushing each result to the IUserInfoView
 * given to the constructor. initAdapter must run before any load or activity result, because it
 * creates the lists and adapters that every later callback clears or fills. A refresh resets
 * lastId to "0", fetches the user info and then fetches the groups. Load-more fetches further feed
 * pages using the lastId and hasMore values that the previous response returned. Profile actions
 * (edit description, block, report, chat, publish) go through NetHelper or open other activities,
 * and isEdit records that the profile was changed.
 */
package com.ixtelor.ejj.module.user.info.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.MenuActionHelper;
import com.base.utils.PopWindowHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.activity.TextEditLongActivity;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.utils.DynamicPublishHelper;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.im.contact.group.view.adapter.IMContactGroupListAdapter;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.report.view.ReportActivity;
import com.ixtelor.ejj.module.user.info.adapter.UserInfoInterestsRecyclerAdapter;
import com.ixtelor.ejj.module.user.info.model.Option;
import com.ixtelor.ejj.module.user.info.view.IUserInfoView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class UserInfoPresenter implements IUserInfoPresenter, BaseData {
    private User user;
    private IUserInfoView userInfoView;

    /**
     * Paging state taken from the last feed response: hasMore gates loadMoreData, and lastId is
     * the cursor sent with the next page request.
     */
    private boolean hasMore;
    private String lastId;
    /**
     * Passed to the user info request only; nothing here reads it otherwise.
     */
    private String communityId;

    private List<IMGroupInfoMeta> groupList;
    private IMContactGroupListAdapter groupAdapter;
    private List<Option> interestsList;
    private UserInfoInterestsRecyclerAdapter interestsAdapter;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private List<Dynamic> dynamicList;
    private DynamicListType dynamicListType;
    /**
     * Set to true only after a successful description update or block request, and never reset.
     */
    private boolean isEdit;
    /**
     * Sets the feed type to the "others" list with no user yet; setUser attaches the user later.
     * The view's refresh stays disabled until refreshData enables it after the first successful
     * load.
     */
    public UserInfoPresenter(IUserInfoView userInfoView) {
        this.userInfoView = userInfoView;
        dynamicListType = new DynamicListType();
        dynamicListType.setType("DynamicListTypeOthers");
        userInfoView.refreshViewEnable(false);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public User getUser() {
        return user;
    }

    /**
     * Keeps dynamicListType pointing at the same user, so feed pages requested by loadData are for
     * this profile.
     */
    @Override
    public void setUser(User user) {
        this.user = user;
        dynamicListType.setUser(user);
        userInfoView.refreshUser(user);
    }

    @Override
    public void setCommunityId(String communityId) {
        this.communityId = communityId;
    }

    /**
     * Lets DynamicHelper handle results for the dynamic list first, updating the empty state when
     * it reports a change. Then, for any request code, it reads the "Content" string from the
     * "Bundle" extra, but only when the result is OK and the extra exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)) {
            refreshNullData();
        }
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if (bundle == null) {
            return;
        }
        String content = bundle.getString("Content");
        // request code used when editing the user's description
        if (requestCode == 23) {
            doUpdateDescription(content);
        }
    }

    /**
     * Sends nothing when the text equals the current description. On success it updates the local
     * user and marks the profile edited; a reload resends the same content.
     */
    private void doUpdateDescription(final String content) {
        if (BaseUtils.equalsString(content, user.getDescription())) {
            return;
        }
        userInfoView.showProgress();
        NetHelper.getInstance().doUpdateDescription(userInfoView.getBaseActivity(), content, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                user.setDescription(content);
                userInfoView.refreshUser(user);
                ToastHelper.getInstance().showShort(R.string.tips_user_info_description_edit_success);
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doUpdateDescription(content);
            }
        });
    }

    /**
     * Creates the three lists and their adapters and hands each adapter to the view. The group
     * heading starts at a count of 0 because the group list is still empty here.
     */
    @Override
    public void initAdapter() {
        final BaseActivity activity = userInfoView.getBaseActivity();

        interestsList = new ArrayList<>();
        interestsAdapter = new UserInfoInterestsRecyclerAdapter(activity, interestsList);
        userInfoView.setInterestsAdapter(interestsAdapter);

        groupList = new ArrayList<>();
        groupAdapter = new IMContactGroupListAdapter(activity);
        groupAdapter.setList(groupList);
        groupAdapter.setType(IMContactGroupListAdapter.TYPE.MORE);
        RecyclerViewHelper.getInstance().setItemClickListener(groupAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // Opens the detail screen for the group at the clicked adapter position, using the
                // group list shared with getGroupData.
                IMGroupDetailActivity.startActivity(activity, groupAdapter.getItem(viewHolder.getAdapterPosition()).getGroupId());
            }
        });
        userInfoView.setGroupAdapter(groupAdapter);
        userInfoView.refreshViewGroup(userInfoView.getBaseActivity().getString(R.string.title_user_info_group, String.valueOf(BaseUtils.getListSize(groupList))));

        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, this.dynamicList);
        dynamicListAdapter.setSpaceTopVisibleFirstItem(false);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        // A deleted post can leave the feed empty, so the empty-state view is rechecked.
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                refreshNullData();
            }
        });
        // The feed adapter is wrapped for LRecyclerView and given a reference back to the wrapper;
        // the view receives the wrapper, not the inner adapter.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        dynamicListAdapter.setRvAdapter(rvAdapter);
        userInfoView.setAdapter(rvAdapter);
    }

    /**
     * Same as a pull-down refresh, but shows a progress indicator first.
     */
    @Override
    public void autoRefreshData() {
        userInfoView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resetting the cursor to "0" before the request is what makes refreshData treat the
        // response as a first page and clear the old lists.
        lastId = "0";
        getData();
    }

    @Override
    public void loadMoreData() {
        // When no more pages exist, the view is told to stop its load-more state instead of
        // sending a request.
        if (hasMore) {
            loadData();
        } else {
            userInfoView.refreshLoadMoreState(false);
        }
    }

    /**
     * First-page load: the user info response also carries the first feed page. Groups are fetched
     * afterwards unless the user returned by the response cannot show its group list; if user is
     * null the groups are still requested. There is no separate fail callback; retries go through
     * the view's loadFailure reload.
     */
    private void getData() {
        NetHelper.getInstance().getUserInfo(userInfoView.getBaseActivity(), user, communityId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
                if (user != null && !user.isCanShowGroupList()) {
                    return;
                }
                getGroupData();
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                userInfoView.loadFailure(lastId, netResponseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Replaces the group list with the "all" array under "res" in the response. Clearing first
     * keeps repeated refreshes from duplicating entries. The section is hidden when the list is
     * empty, and the heading shows the count, e.g. "3" for three groups.
     */
    private void getGroupData() {
        userInfoView.showProgress();
        NetHelper.getInstance().getJoinedIMGroup(userInfoView.getBaseActivity(), user.getId(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                groupList.clear();
                List<IMGroupInfoMeta> groupListTemp = JSON.parseArray(netResponseInfo.getDataObj().optJSONObject("res").optString("all"), IMGroupInfoMeta.class);
                if (!BaseUtils.isEmptyList(groupListTemp)) {
                    groupList.addAll(groupListTemp);
                }
                groupAdapter.notifyDataSetChanged();
                userInfoView.refreshViewGroupVisible(!BaseUtils.isEmptyList(groupList));
                userInfoView.refreshViewGroup(userInfoView.getBaseActivity().getString(R.string.title_user_info_group, String.valueOf(BaseUtils.getListSize(groupList))));
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getGroupData();
            }
        });
    }

    /**
     * Fetches the next feed page from the current lastId; the response goes through the same
     * refreshData path as the first page.
     */
    private void loadData() {
        NetHelper.getInstance().getDynamicList(userInfoView.getBaseActivity(), dynamicListType, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                refreshData(netResponseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                userInfoView.loadFailure(lastId, netResponseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    /**
     * The first-page check must run before lastId is overwritten below, since it inspects the
     * cursor the request was sent with. On a first page, the user is replaced by the parsed "user"
     * object, interests are rebuilt from its "interests" array, and the old feed is cleared. Every
     * page then stores the new cursor and hasMore and appends "feeds". For example, a first page
     * answering lastId "42" with hasMore true makes the next loadMoreData request the page after
     * "42".
     */
    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        if (BaseUtils.isLoadRefresh(lastId)) {
            setUser(JSON.parseObject(dataObj.optString("user"), User.class));
            interestsList.clear();
            JSONObject jsonObject = dataObj.optJSONObject("user");
            if (jsonObject != null) {
                List<Option> interestsListTemp = JSON.parseArray(jsonObject.optString("interests"), Option.class);
                if (!BaseUtils.isEmptyList(interestsListTemp)) {
                    interestsList.addAll(interestsListTemp);
                }
            }
            userInfoView.refreshViewInterestsVisible(!BaseUtils.isEmptyList(interestsList));
            interestsAdapter.notifyDataSetChanged();
            dynamicList.clear();
        }
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Dynamic> dynamicListTemp = JSON.parseArray(dataObj.optString("feeds"), Dynamic.class);
        if (!BaseUtils.isEmptyList(dynamicListTemp)) {
            dynamicList.addAll(dynamicListTemp);
        }
        dynamicListAdapter.notifyDataSetChanged();
        refreshNullData();
        userInfoView.loadSuccess();
        // Enables refresh only once data has arrived, undoing the constructor's disable.
        userInfoView.refreshViewEnable(true);
    }

    private void refreshNullData() {
        userInfoView.refreshNullData(BaseUtils.isEmptyList(dynamicList));
    }

    /**
     * Builds a bottom pop-up with two actions; the block label reflects the user's current
     * blacklist state. The order of actionArr must match the position checks in the click
     * listener: 0 is report and 1 is block or unblock.
     */
    @Override
    public void showPopAction() {
        final BaseActivity activity = userInfoView.getBaseActivity();
        String blockActionStr;
        if (user.isBlack()) {
            blockActionStr = activity.getString(R.string.unblock);
        } else {
            blockActionStr = activity.getString(R.string.block);
        }
        String actionArr[] = new String[]{activity.getString(R.string.report), blockActionStr};
        View layout_action = MenuActionHelper.getInstance().getPopView(activity, actionArr, null, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {
                // The pop-up is dismissed before either action runs.
                PopWindowHelper.getInstance().dismiss(activity);
                if (viewHolder.getAdapterPosition() == 0) {
                    ReportActivity.startActivity(activity, user);
                } else if (viewHolder.getAdapterPosition() == 1) {
                    doBlock();
                }
            }
        });
        PopWindowHelper.getInstance().build(activity, layout_action, false);
        PopWindowHelper.getInstance().show(activity, activity.getRootView(), Gravity.BOTTOM);
    }

    /**
     * user.doBlock() runs on the local user before the request is sent, and onFailure leaves it as
     * it is. Only a successful request marks the profile edited.
     */
    private void doBlock() {
        user.doBlock();
        userInfoView.showProgress();
        NetHelper.getInstance().doUserBlock(userInfoView.getBaseActivity(), user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {
                isEdit = true;
            }

            @Override
            public void onFailure(NetRequestInfo netRequestInfo, NetResponseInfo netResponseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doBlock();
            }
        });
    }

    /**
     * Does nothing until a user is set; otherwise it opens the user's avatar through MediaUtils.
     */
    @Override
    public void doAvatar() {
        if (user == null) {
            return;
        }
        MediaUtils.doFileClick(userInfoView.getBaseActivity(), user.getAvatar());
    }

    /**
     * Opens the long text editor pre-filled with the current description. Its result comes back
     * through onActivityResult and doUpdateDescription.
     */
    @Override
    public void doDescription() {
        BaseActivity activity = userInfoView.getBaseActivity();
        String title = activity.getString(R.string.title_user_info_description);
        String content = user.getDescription();
        String hint = activity.getString(R.string.hint_user_info_description_edit);
        TextEditLongActivity.startActivity(activity, title, content, hint, 50, true);
    }

    /**
     * Delegates chat with this user to the hosting activity.
     */
    @Override
    public void doChat() {
        userInfoView.getBaseActivity().doUserChat(user);
    }

    /**
     * Shows the shared publish view for a new dynamic post; this presenter does not track its
     * result.
     */
    @Override
    public void doPublish() {
        DynamicPublishHelper.getInstance().showPublishView(userInfoView.getBaseActivity());
    }

}
