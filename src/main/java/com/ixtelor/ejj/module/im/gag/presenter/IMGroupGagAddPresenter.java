/*
 * Drives the screen for picking group members to mute. getData loads the group's contacts grouped
 * under titles and maps each one to a User, marking members who are already muted as not pickable,
 * then hands the result to the request listener. The view's refresh, search and selection events
 * come back through the response listener built in the constructor, and each selection updates the
 * submit button's count. Picking a mute duration from the menu, which is built from the server's
 * config, stores the picker position and at once submits the chosen ids with it. initAdapter must
 * run before any selection arrives, because it creates the selected list.
 */
package com.ixtelor.ejj.module.im.gag.presenter;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.gag.view.base.IUserGagAddListView;
import com.ixtelor.ejj.module.im.model.gag.GagTimeOption;
import com.ixtelor.ejj.module.im.model.gag.IMGroupAddConfig;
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

import java.util.ArrayList;
import java.util.List;

public class IMGroupGagAddPresenter implements IUserGagAddListPresenter {

    private IUserGagAddListView addListView;
    //禁言时间列表
    private List<GagTimeOption> timeList;
    //已选择联系人
    private List<User> selectedList;
    //选择的禁言时间
    private int index;
    private String groupId;
    /**
     * Built once in the constructor; the view sends refresh, search and selection events through
     * it.
     */
    private OnResponseListener onResponseListener;
    /**
     * Set by the view; getData and doSearch report to it, so it must be set before either runs.
     */
    private OnRequestListener onRequestListener;

    public IMGroupGagAddPresenter(IUserGagAddListView addListView) {
        this.addListView = addListView;
        timeList = new ArrayList<>();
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
                // Replaces rather than appends, so the list always mirrors the view's latest full
                // selection; a null or empty result just clears it.
                selectedList.clear();
                if (!BaseUtils.isEmptyList(resultList))
                    selectedList.addAll(resultList);
                refreshSubmit();
            }

        };
    }

    @Override
    public void initAdapter() {
        // Creates the selection list that onUserSelected and doSubmit rely on, then puts the
        // submit button in its empty state.
        selectedList = new ArrayList<>();
        refreshSubmit();
    }

    @Override
    public void getData() {
        BaseActivity activity = addListView.getBaseActivity();
        NetHelper.getInstance().getContactList(activity, groupId, true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response payload is turned back into JSON text and parsed into the typed
                // model.
                IMGroupAddGagData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupAddGagData.class);
                // A missing payload is reported as a load failure whose reload simply runs getData
                // again.
                if (data == null || data.getRes() == null) {
                    onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                    return;
                }
                IMGroupAddRes res = data.getRes();
                // Having no user groups also counts as a failure, so the view shows its reload
                // state instead of an empty list.
                if (BaseUtils.isEmptyList(res.getUsers())) {
                    onRequestListener.loadFailure(responseInfo, new NetRequestFailCallBack() {
                        @Override
                        public void onReload() {
                            getData();
                        }
                    });
                    return;
                }
                // Duration options are rebuilt only when the server sends some; otherwise the
                // previous menu stays as it was.
                if (!BaseUtils.isEmptyList(res.getMenuConfig())) {
                    handleTimeList(res.getMenuConfig());
                }
                List<IMGroupAddGagUsers> tempUsers = res.getUsers();
                List<UserLabel> resultList = new ArrayList<>();
                // Each non-null group becomes one titled label; a group with no users still yields
                // a label, just without users set.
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
                                    // A member already muted (isGaged not 0, e.g. 1) becomes not
                                    // optional so it can't be picked again, while 0 leaves the
                                    // member selectable.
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
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {
                // A transport failure gets the same reload path as a bad payload.
                onRequestListener.loadFailure(responseIno, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    /**
     * Turns each non-null config into an unselected option whose id is the config index as text
     * (index 2 gives "2") and whose name is the config text.
     */
    private void handleTimeList(List<IMGroupAddConfig> menuConfigs) {
        timeList.clear();
        for (IMGroupAddConfig config : menuConfigs) {
            if (config != null) {
                GagTimeOption option = new GagTimeOption();
                option.setId(config.getIndex() + "");
                option.setName(config.getTxt());
                option.setSelected(false);
                timeList.add(option);
            }
        }
    }

    /**
     * Searches the group's members for the keyword; the matches come back flat, so they are
     * wrapped in a single untitled label.
     */
    public void doSearch(final boolean isNeedShowProgress, final String keyword) {
        if (isNeedShowProgress)
            addListView.showProgress();
        BaseActivity activity = addListView.getBaseActivity();
        NetHelper.getInstance().searchGroupGagUser(activity, keyword, groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMGroupAddSearchData data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMGroupAddSearchData.class);
                // A missing payload ends here without calling the listener at all.
                if (data == null || data.getRes() == null) return;
                IMGroupSearchRes res = data.getRes();
                List<UserLabel> resultList = new ArrayList<>();
                // With no matches, an empty list still goes to onSearchSuccess, which lets the
                // view clear earlier results.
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

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload repeats the search with the same progress flag and keyword.
                doSearch(isNeedShowProgress, keyword);
            }
        });
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    /**
     * Enables submit only when something is selected: 0 selected shows the plain complete label,
     * while 3 selected fills the counted label with "3".
     */
    private void refreshSubmit() {
        BaseActivity activity = addListView.getBaseActivity();
        int size = BaseUtils.getListSize(selectedList);
        String title;
        if (size <= 0) {
            title = activity.getString(R.string.complete);
        } else {
            title = activity.getString(R.string.complete_num, String.valueOf(size));
        }
        addListView.refreshSubmit(size > 0, title);
    }

    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {
        this.onRequestListener = onRequestListener;
    }

    @Override
    public OnResponseListener getOnResponseListener() {
        return onResponseListener;
    }

    @Override
    public void doSubmit() {
        // Joins the selected ids with commas, so ids 7 and 9 give "7,9"; the last item gets no
        // trailing comma.
        StringBuilder userIds = new StringBuilder();
        for (int i=0;i<selectedList.size();i++){
            User user = selectedList.get(i);
            if(user!=null){
                if(i==selectedList.size()-1){
                    userIds.append(user.getId());
                }else {
                    userIds.append(user.getId());
                    userIds.append(",");
                }
            }
        }
        // Sends the group, the joined ids and the picker position; on success the view is told to
        // finish with an OK result.
        NetHelper.getInstance().doSubmitGagUsers(addListView.getBaseActivity(), groupId, userIds.toString(), index, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                addListView.setResultOK();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {

            }
        }, null);
    }

    @Override
    public void showTimeMenu() {
        BaseActivity activity = addListView.getBaseActivity();
        String title = activity.getString(R.string.im_title_dialog_group_user_gag);
        String errorTips = activity.getString(R.string.im_title_dialog_group_user_gag_error);
        // The picker lists timeList, which is built from the last server config, under the
        // mute-dialog title and error text.
        PickerHelper.getInstance().showPickerOption(activity, title, errorTips, timeList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int currentIndex) {
                super.onPickerSelected(currentIndex);
                // Marks the chosen option and remembers its position, then submits at once, so
                // picking a duration is itself the submit step.
                PickerHelper.getInstance().setSelected(timeList, currentIndex);
                index = currentIndex;
               doSubmit();
            }
        });
    }
}
