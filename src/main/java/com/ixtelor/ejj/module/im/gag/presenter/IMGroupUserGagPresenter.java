/*
 * Shows the members who are currently muted in a group. getData fetches the mute list, each entry
 * becomes a User that carries its mute time as the description, and the adapter redraws while an
 * empty-state view appears when nothing is left. Rows drop out either through the adapter's own
 * delete callback or when a result for request 29 returns a user who is no longer flagged.
 * setGroupId must come before initAdapter, since the adapter gets the id at creation, and
 * initAdapter must come before getData, which fills the list it creates.
 */
package com.ixtelor.ejj.module.im.gag.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.blacklist.interfaces.OnDataChangeResultListener;
import com.ixtelor.ejj.module.im.gag.view.adapter.IMGroupGagRecyclerAdapter;
import com.ixtelor.ejj.module.im.gag.view.base.IUserGagShowListView;
import com.ixtelor.ejj.module.im.model.gag.IMGroupGagData;
import com.ixtelor.ejj.module.im.model.gag.IMGroupGagUser;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMGroupUserGagPresenter implements IUserGagShowPresenter {

    IMGroupGagRecyclerAdapter userAdapter;
    IUserGagShowListView gagView;
    private List<User> userList;
    String groupId;
    private int resNullData;
    private String tipsNullData;

    public IMGroupUserGagPresenter(IUserGagShowListView gagView) {
        this.gagView = gagView;
        // The empty-state image and text are resolved once here and reused by refreshNullData.
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = gagView.getBaseActivity().getString(R.string.null_data_content);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = gagView.getBaseActivity();
        userList = new ArrayList<>();
        // The adapter shares userList, so changes made here show once a notify call is made;
        // groupId is captured at this point.
        userAdapter = new IMGroupGagRecyclerAdapter(activity, userList, groupId);
        userAdapter.setOnDataChangeResultListener(new OnDataChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                // The adapter has already removed the row, so only the empty-state view needs
                // updating here.
                refreshNullData();
            }
        });
        gagView.setAdapter(userAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 29 is handled; the user arrives as JSON under "User"
        // inside the bundle extra "Bundle".
        if (Activity.RESULT_OK == resultCode && 29 == requestCode) {
            if (data == null) return;
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle == null) return;
            User user = JSON.parseObject(bundle.getString("User"), User.class);
            if (user == null) return;
            // Every listed user is built with black set true, so a returned user who is still
            // flagged counts as still muted and is left in place.
            if (user.isBlack()) {
                return;
            }
            //移除禁言用户
            int indexOf = userList.indexOf(user);
            if (indexOf >= 0) {
                userList.remove(indexOf);
                userAdapter.notifyItemRemoved(indexOf);
                refreshNullData();
            }
        }
    }

    @Override
    public void getData() {
        // Progress is shown before the fetch starts.
        gagView.showProgress();
        getGagList();
    }

    private void getContactList() {
        NetHelper.getInstance().getContactList(gagView.getBaseActivity(), groupId, true, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {

            }
        },null);
    }

    private void getGagList() {
        NetHelper.getInstance().getGagList(gagView.getBaseActivity(), groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseIno) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload simply repeats the same request.
                getGagList();
            }
        });
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    private void refreshData(JSONObject dataObj) {
        // Clears first, so a missing or empty payload ends with an empty list and the empty-state
        // view.
        userList.clear();
        IMGroupGagData data = JSON.parseObject(dataObj.toString(), IMGroupGagData.class);
        if (data != null && data.getRes() != null) {
            List<IMGroupGagUser> users = data.getRes().getUserlist();
            if(!BaseUtils.isEmptyList(users)){
                List<User> userListTemp = transListData(users);
                if(!BaseUtils.isEmptyList(userListTemp))
                    userList.addAll(userListTemp);
            }
        }
        // The whole list may have changed, so the adapter redraws everything.
        userAdapter.notifyDataSetChanged();
        refreshNullData();
    }

    private List<User> transListData(List<IMGroupGagUser> users) {
        // This local list shadows the field; the field is filled only by refreshData.
        List<User> userList = new ArrayList<>();
        for (IMGroupGagUser imGroupGagUser:users){
            if(imGroupGagUser!=null){
                User user = new User();
                user.setId(imGroupGagUser.getUserId());
                user.setAvatar(imGroupGagUser.getAvatar());
                user.setName(imGroupGagUser.getUsername());
                // Each entry is flagged black, and its mute time string goes into the description.
                user.setBlack(true);
                user.setDescription(imGroupGagUser.getTime());
                userList.add(user);
            }
        }
        return userList;
    }

    /**
     * This presenter takes no request listener; the call is ignored and results go straight to its
     * own adapter.
     */
    @Override
    public void setOnRequestListener(OnRequestListener onRequestListener) {

    }

    /**
     * Returns null, so callers must not route events through a response listener here.
     */
    @Override
    public OnResponseListener getOnResponseListener() {
        return null;
    }

    /**
     * Shows the empty-state image and text when the list is empty, and hides them otherwise.
     */
    private void refreshNullData() {
        if (BaseUtils.isEmptyList(userList)) {
            gagView.showError(resNullData, tipsNullData);
        } else {
            gagView.dismissError();
        }
    }
}
