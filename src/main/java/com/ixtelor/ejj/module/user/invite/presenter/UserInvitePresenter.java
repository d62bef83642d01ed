/*
 * Drives the invite-members screen. It loads community users, optionally narrowed to one building
 * and a group id, searches by keyword, tracks the users picked in the list, and returns them to
 * the caller as JSON. The view calls setCommunity, setGroupId and initAdapter first; initAdapter
 * creates the selected and building lists that every later callback writes to. The list fragment
 * reaches this class only through the OnResponseListener built in the constructor, and results go
 * back to it through the OnRequestListener it supplies. Building taps reload users for the chosen
 * building, and submit asks for confirmation before finishing the activity with the selection.
 */
package com.ixtelor.ejj.module.user.invite.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.neighborhood.adapter.NeighborhoodFilterRecyclerAdapter;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;
import com.ixtelor.ejj.module.user.invite.view.IUserInviteView;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.module.user.list.model.UserLabel;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class UserInvitePresenter implements IUserInvitePresenter, BaseData {

    /**
     * Screen this presenter drives; also the source of the BaseActivity used for strings, requests
     * and dialogs.
     */
    private IUserInviteView userInviteView;

    /**
     * Users currently picked in the list; created in initAdapter, replaced wholesale on each
     * selection change, then serialized by finishResult.
     */
    private List<User> selectedList;

    /**
     * Supplied by the list fragment; getData and doSearch hand their results and failures to it,
     * so it must be set before any response arrives.
     */
    private OnRequestListener onRequestListener;
    private OnResponseListener onResponseListener;

    private Community community;
    private String groupId;

    /**
     * Buildings from the last successful load, shared with buildingAdapter; after a tap only one
     * entry carries the selected flag, and getBuildingSelected returns the first flagged one.
     */
    private List<CommunityRoom> buildingList;
    private NeighborhoodFilterRecyclerAdapter buildingAdapter;

    public UserInvitePresenter(IUserInviteView userInviteView) {
        this.userInviteView = userInviteView;
        // The fragment calls these hooks; each keeps the base behaviour via super before doing
        // presenter work.
        this.onResponseListener = new OnResponseListener() {

            @Override
            public void onRefreshData() {
                super.onRefreshData();
                getData();
            }

            @Override
            public void onSearchData(boolean isNeedShowProgress, final String keyword) {
                super.onSearchData(isNeedShowProgress, keyword);
                doSearch(isNeedShowProgress, keyword);
            }

            @Override
            public void onUserSelected(List<User> list) {
                super.onUserSelected(list);
                // Replaces rather than merges, because the fragment passes the full current
                // selection; a null or empty list clears it, and refreshSubmit then disables the
                // button.
                selectedList.clear();
                if (!BaseUtils.isEmptyList(list)) {
                    selectedList.addAll(list);
                }
                refreshSubmit();
            }
        };
    }

    /**
     * Loads the buildings and labelled user groups for the community, filtered by the selected
     * building (null when none) and groupId. On success the building list is rebuilt from the
     * response, so flags set by setBuildingSelected last only if the parsed buildings carry them
     * again.
     */
    private void getData() {
        BaseActivity activity = userInviteView.getBaseActivity();
        NetHelper.getInstance().getCommunityUser(activity, community, getBuildingSelected(), groupId,
            new NetRequestCallBack() {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    JSONObject dataObj = responseInfo.getDataObj();

                    buildingList.clear();
                    List<CommunityRoom> buildingListTemp = JSON.parseArray(dataObj.optString("buildings"), CommunityRoom.class);
                    if (!BaseUtils.isEmptyList(buildingListTemp)) {
                        buildingList.addAll(buildingListTemp);
                    }
                    buildingAdapter.notifyDataSetChanged();

                    List<UserLabel> resultList = JSON.parseArray(dataObj.optString("users"), UserLabel.class);
                    if (!BaseUtils.isEmptyList(resultList)) {
                        boolean isFindMyself = false;// 是否找到自己
                        // Marks the current user as not optional and stops at the first match,
                        // leaving later users and labels untouched; e.g. labels A [u1, u2] and B
                        // [me, u3] mark me in B and never examine u3.
                        for (UserLabel userLabel : resultList) {
                            List<User> userList = userLabel.getUsers();
                            if (BaseUtils.isEmptyList(userList)) {
                                continue;
                            }
                            for (User user : userList) {
                                if (BaseUtils.equalsObject(user, BaseInfo.me, false)) {
                                    user.setNotOptional(true);
                                    isFindMyself = true;
                                    break;
                                }
                            }
                            if (isFindMyself) {
                                break;
                            }
                        }
                    }

                    // Called even when the users array is empty or missing, passing whatever
                    // parseArray returned.
                    onRequestListener.onGetDataSuccess(resultList);
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    // The reload callback reruns the same request, which again reads the current
                    // building selection.
                    onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                }
            }, null);
    }

    /**
     * Keyword search that shows progress only when asked. The response is a flat user array, so it
     * is wrapped in a single UserLabel with no other fields set; an empty result passes an empty
     * list to onSearchSuccess. The reload callback repeats the search with the same flag and
     * keyword.
     */
    public void doSearch(final boolean isNeedShowProgress, final String keyword) {
        BaseActivity activity = this.userInviteView.getBaseActivity();
        if (isNeedShowProgress) {
            this.userInviteView.showProgress();
        }
        NetHelper.getInstance().doUserSearch(activity, community, groupId, keyword, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                List<UserLabel> resultList = new ArrayList<>();
                List<User> list = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                if (!BaseUtils.isEmptyList(list)) {
                    UserLabel temp = new UserLabel();
                    temp.setUsers(list);
                    resultList.add(temp);
                }
                onRequestListener.onSearchSuccess(resultList);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSearch(isNeedShowProgress, keyword);
            }
        });
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return this.onResponseListener;
    }

    /**
     * Stores the community and titles the screen with its name, falling back to the default invite
     * title when the community is null or its name is empty.
     */
    @Override
    public void setCommunity(Community community) {
        this.community = community;

        BaseActivity activity = userInviteView.getBaseActivity();
        String title = activity.getString(R.string.title_activity_user_invite);
        if (community != null) {
            title = community.getName();
            if (BaseUtils.isEmptyString(title)) {
                title = activity.getString(R.string.title_activity_user_invite);
            }
        }
        userInviteView.refreshTitle(title);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Must run before any list callback, since it creates selectedList and buildingList, which
     * onUserSelected and getData write to. The closing refreshSubmit puts the button in its empty
     * state: disabled, with the plain complete text.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = userInviteView.getBaseActivity();
        selectedList = new ArrayList<>();
        buildingList = new ArrayList<>();
        buildingAdapter = new NeighborhoodFilterRecyclerAdapter(activity, buildingList);
        RecyclerViewHelper.getInstance().setItemClickListener(buildingAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Selection is set before getData so the request reads the tapped building; an
                // adapter position of -1 matches no index and clears every selection, so that
                // reload is unfiltered.
                setBuildingSelected(holder.getAdapterPosition());
                userInviteView.showProgress();
                getData();
                userInviteView.dismissFilter();
            }
        });
        userInviteView.setAdapter(buildingAdapter);

        refreshSubmit();
    }

    /**
     * Leaves only the entry at position selected; e.g. position 2 in four buildings gives false,
     * false, true, false.
     */
    private void setBuildingSelected(int position) {
        for (int i = 0; i < BaseUtils.getListSize(buildingList); i++) {
            buildingList.get(i).setSelected(i == position);
        }
        buildingAdapter.notifyDataSetChanged();
    }

    private CommunityRoom getBuildingSelected() {
        for (int i = 0; i < BaseUtils.getListSize(buildingList); i++) {
            CommunityRoom building = buildingList.get(i);
            if (building.isSelected()) {
                return building;
            }
        }
        return null;
    }

    /**
     * Button text and state follow the selection count: 0 gives the plain complete text and
     * disables it, 3 gives the complete_num text filled with "3" and enables it.
     */
    private void refreshSubmit() {
        BaseActivity activity = userInviteView.getBaseActivity();
        int size = BaseUtils.getListSize(selectedList);
        String title = size <= 0 ? activity.getString(R.string.complete) : activity.getString(R.string.complete_num, String.valueOf(size));
        userInviteView.refreshSubmit(size > 0, title);
    }

    @Override
    public void doFilter() {
        // With no buildings loaded yet, or none returned, the filter popup is not shown.
        if (BaseUtils.isEmptyList(buildingList)) {
            return;
        }
        userInviteView.showFilter();
    }

    @Override
    public void doSubmit() {// 提示是否邀请
        final BaseActivity activity = userInviteView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_user_invite_submit);
        // Only the right button returns the selection; the left one just closes the dialog and
        // leaves the screen open.
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true,
            new OnDialogButtonClickListener() {
                @Override
                public void onLeftButtonClick(View v) {
                    super.onLeftButtonClick(v);
                    DialogHelper.getInstance().dismiss(activity);
                }

                @Override
                public void onRightButtonClick(View v) {
                    super.onRightButtonClick(v);
                    DialogHelper.getInstance().dismiss(activity);
                    finishResult();
                }
            });
    }

    /**
     * Returns the selection as a JSON string under "UserList" inside a "Bundle" extra with
     * RESULT_OK, then closes the screen; the caller started it with request code 18 in
     * UserInviteActivity.
     */
    private void finishResult() {
        BaseActivity activity = userInviteView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("UserList", JSON.toJSONString(selectedList));
        intent.putExtra("Bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
