/*
 * Loads the user's blacklist from the network into a list shown by a recycler adapter, and keeps
 * an empty-data placeholder in step with that list. initAdapter must run first, because it creates
 * the list and the adapter that getData, refreshData and onActivityResult write to. A row can
 * leave the list in two ways: the adapter reports a delete, or a screen opened with request code
 * 29 returns a user who is no longer blacklisted. Both paths end in refreshNullData.
 */
package com.ixtelor.ejj.module.blacklist.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.blacklist.adapter.BlacklistRecyclerAdapter;
import com.ixtelor.ejj.module.blacklist.interfaces.OnDataChangeResultListener;
import com.ixtelor.ejj.module.blacklist.view.IBlacklistView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BlacklistPresenter implements IBlacklistPresenter, BaseData {

    private IBlacklistView blacklistView;

    private List<User> userList;
    private BlacklistRecyclerAdapter userAdapter;

    /**
     * Image and text for the placeholder, resolved once in the constructor.
     */
    private int resNullData;
    private String tipsNullData;

    public BlacklistPresenter(IBlacklistView blacklistView) {
        this.blacklistView = blacklistView;

        resNullData = R.mipmap.icon_null_data;
        tipsNullData = blacklistView.getBaseActivity().getString(R.string.null_data_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only successful results for request code 29 are handled. A missing intent, bundle or
        // user ends handling quietly, and a user still marked as blacklisted stays in the list.
        if (resultCode == Activity.RESULT_OK && requestCode == 29) {
            if (data == null) return;
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle == null) return;
            User user = JSON.parseObject(bundle.getString("User"), User.class);
            if (user == null) return;
            if (user.isBlack()) return;

            // The returned user is no longer blacklisted, so drop it from the list
            int index = userList.indexOf(user);
            // indexOf relies on User.equals to find the listed copy, since the returned object is
            // freshly parsed; -1 means the user was not listed and nothing changes.
            if (index >= 0) {
                userList.remove(index);
                userAdapter.notifyItemRemoved(index);
                refreshNullData();
            }
        }
    }

    @Override
    public void initAdapter() {

        BaseActivity baseActivity = blacklistView.getBaseActivity();
        userList = new ArrayList<>();
        userAdapter = new BlacklistRecyclerAdapter(baseActivity, userList);
        // Called by the adapter after a delete; the presenter only re-checks whether the list
        // became empty.
        userAdapter.setOnDataChangeResultListener(new OnDataChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                super.onDeleteSuccess();
                refreshNullData();
            }
        });
        blacklistView.setAdapter(userAdapter);
    }

    @Override
    public void getData() {

        blacklistView.showProgress();
        NetHelper
                .getInstance()
                .getBlacklist(blacklistView.getBaseActivity(),
                        new NetRequestCallBack() {
                            @Override
                            public void onSuccess(NetRequestInfo request, NetResponseInfo response) {
                                refreshData(response.getDataObj());
                            }

                            // Failure is ignored here; the separate fail callback's onReload
                            // retries the whole request, which shows the progress indicator again.
                            @Override
                            public void onFailure(NetRequestInfo request, NetResponseInfo response) {

                            }
                        }, new NetRequestFailCallBack() {
                            @Override
                            public void onReload() {
                                getData();
                            }
                        });
    }

    private void refreshData(JSONObject data) {

        // The list is replaced rather than appended to, and the same instance is kept because it
        // is the one handed to the adapter.
        userList.clear();
        List<User> userListTemp = JSON.parseArray(data.optString("userBlacks"), User.class);
        // A null or empty parse result leaves the list cleared, which then shows the placeholder.
        if (!BaseUtils.isEmptyList(userListTemp)) {
            userList.addAll(userListTemp);
        }

        userAdapter.notifyDataSetChanged();

        refreshNullData();
    }

    private void refreshNullData() {

        // Shows the placeholder image and text when the list is empty, and hides it otherwise.
        if (BaseUtils.isEmptyList(userList))
            blacklistView.showError(resNullData, tipsNullData);
        else
            blacklistView.dismissError();
    }
}
