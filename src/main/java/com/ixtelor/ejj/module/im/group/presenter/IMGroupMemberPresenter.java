/*
 * Feeds a group member picker with data and turns a pick into a chat mention. The view side drives
 * it through the OnResponseListener built in the constructor: a refresh calls getData, a search
 * calls doSearch, and a selection is copied into selectedList. The first selected user with chat
 * data is then passed to RongMentionManager, and the view closes. Both requests convert server
 * member records into User objects grouped in UserLabel sections and return them through
 * onRequestListener. setGroupId, setOnRequestListener and initAdapter must all run before the
 * first callback.
 */
package com.ixtelor.ejj.module.im.group.presenter;

import android.net.Uri;

import com.alibaba.fastjson.JSONObject;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.group.view.base.IMemberListView;
import com.ixtelor.ejj.module.im.model.gag.IMGroupAddGagData;
import com.ixtelor.ejj.module.im.model.gag.IMGroupAddGagUser;
import com.ixtelor.ejj.module.im.model.gag.IMGroupAddGagUsers;
import com.ixtelor.ejj.module.im.model.gag.IMGroupAddRes;
import com.ixtelor.ejj.module.im.model.gag.IMGroupAddSearchData;
import com.ixtelor.ejj.module.im.model.gag.IMGroupSearchRes;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.module.user.list.model.UserLabel;
import com.ixtelor.ejj.utils.net.NetHelper;

import io.rong.imkit.mention.RongMentionManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class IMGroupMemberPresenter implements IUserGroupListPresenter {

    private IMemberListView memberListView;
    /**
     * Receives converted results and load failures; set by setOnRequestListener and called by
     * every reply handler without a null check.
     */
    private OnRequestListener onRequestListener;
    private OnResponseListener onResponseListener;

    /**
     * Sent with both the contact request and the search; it stays null until setGroupId is called.
     */
    private String groupId;
    /**
     * Created by initAdapter and refilled on each selection callback.
     */
    private List<User> selectedList;

    public IMGroupMemberPresenter(IMemberListView memberListView) {
        this.memberListView = memberListView;
        onResponseListener = new OnResponseListener() {
            @Override
            public void onRefreshData() {
                super.onRefreshData();
                getData();
            }

            @Override
            public void onSearchData(boolean isNeedShowProgress, String keyword) {
                super.onSearchData(isNeedShowProgress, keyword);
                doSearch(isNeedShowProgress, keyword);
            }

            @Override
            public void onUserSelected(List<User> resultList) {
                super.onUserSelected(resultList);
                // The previous selection is dropped even when the new resultList is empty.
                selectedList.clear();
                if (!BaseUtils.isEmptyList(resultList)) {
                    selectedList.addAll(resultList);
                    // Only the first selected user is mentioned. Its chat id becomes the mention's
                    // user id, and a missing avatar gives a null portrait Uri. Without chat data
                    // the selection is stored but the view stays open.
                    if (resultList.get(0) != null) {
                        User user = resultList.get(0);
                        if (user.getChat() != null) {
                            UserInfo userInfo = new UserInfo(user.getChat().getId(), user.getName(), user.getAvatar() == null ? null : Uri.parse(
                                    user.getAvatar()
                            ));
                            RongMentionManager.getInstance().mentionMember(userInfo);
                            memberListView.closeView();
                        }
                    }
                }
            }
        };
    }

    @Override
    public void initAdapter() {
        selectedList = new ArrayList<>();
    }

    @Override
    public void getData() {
        BaseActivity activity = memberListView.getBaseActivity();
        NetHelper.getInstance().getContactList(activity, groupId, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupAddGagData data = JSONObject.parseObject(responseInfo.getDataObj().toString(),
                        IMGroupAddGagData.class);
                if (data != null && data.getRes() != null) {
                    IMGroupAddRes res = data.getRes();
                    if (!BaseUtils.isEmptyList(res.getUsers())) {
                        List<IMGroupAddGagUsers> tempUsers = res.getUsers();
                        List<UserLabel> resultList = new ArrayList<>();
                        // Each non-null section becomes one UserLabel carrying the server's title,
                        // and null members are skipped. A section with no members still adds a
                        // label, with its users left unset.
                        for (IMGroupAddGagUsers tempUser : tempUsers) {
                            if (tempUser != null) {
                                UserLabel userLabel = new UserLabel();
                                userLabel.setTitle(tempUser.getTitle());
                                if (!BaseUtils.isEmptyList(tempUser.getUsers())) {
                                    List<User> users = new ArrayList<>();
                                    for (IMGroupAddGagUser addGagUser : tempUser.getUsers()) {
                                        if (addGagUser != null) {
                                            User user = new User();
                                            user.setName(addGagUser.getName());
                                            user.setAvatar(addGagUser.getAvatar());
                                            user.setId(addGagUser.getId());
                                            user.setChat(addGagUser.getChat());
                                            // A non-zero gag flag marks the member not optional:
                                            // isGaged 1 gives true, 0 gives false.
                                            user.setNotOptional(addGagUser.getIsGaged() != 0);
                                            users.add(user);
                                        }
                                    }
                                    userLabel.setUsers(users);
                                }
                                resultList.add(userLabel);
                            }
                        }
                        onRequestListener.onGetDataSuccess(resultList);
                    } else {
                        onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                getData();
                            }
                        });
                    }
                } else {
                    onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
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
     * Searches the members of groupId by keyword; progress is shown only when isNeedShowProgress
     * is true.
     */
    public void doSearch(final boolean isNeedShowProgress, final String keyword) {
        if (isNeedShowProgress) {
            memberListView.showProgress();
        }
        BaseActivity activity = memberListView.getBaseActivity();
        NetHelper.getInstance().searchGroupGagUser(activity, keyword, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupAddSearchData data = JSONObject.parseObject(responseInfo.getDataObj().toString(),
                        IMGroupAddSearchData.class);
                if (data != null && data.getRes() != null) {
                    IMGroupSearchRes res = data.getRes();
                    // Search hits come as a flat list, so they all go into one untitled UserLabel.
                    // With no hits, an empty list is still reported as a successful search, unlike
                    // in getData, while a reply without res reports nothing.
                    List<UserLabel> resultList = new ArrayList<>();
                    if (!BaseUtils.isEmptyList(res.getUsers())) {
                        List<IMGroupAddGagUser> tempUsers = res.getUsers();
                        UserLabel userLabel = new UserLabel();
                        List<User> users = new ArrayList<>();
                        for (IMGroupAddGagUser addGagUser : tempUsers) {
                            if (addGagUser != null) {
                                User user = new User();
                                user.setName(addGagUser.getName());
                                user.setAvatar(addGagUser.getAvatar());
                                user.setId(addGagUser.getId());
                                user.setChat(addGagUser.getChat());
                                user.setNotOptional(addGagUser.getIsGaged() != 0);
                                users.add(user);
                            }
                        }
                        userLabel.setUsers(users);
                        resultList.add(userLabel);
                    }
                    onRequestListener.onSearchSuccess(resultList);
                }
            }

            // A failed request reports nothing here; the fail callback passed to NetHelper re-runs
            // doSearch with the same progress flag and keyword on reload.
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
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return onResponseListener;
    }
}
