/*
 * Loads a neighborhood committee and its members from NetHelper and shows them in a list through
 * INeighborhoodCommitteeView. initAdapter creates the list and adapter that refreshData later
 * clears and refills, so it must run before a response arrives; until then userList is null.
 * getData shows progress and sends the request. On success, refreshData sets the title, fills the
 * members and switches between the empty-data error and the list.
 */
package com.ixtelor.ejj.module.user.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.view.INeighborhoodCommitteeView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class NeighborhoodCommitteePresenter implements INeighborhoodCommitteePresenter {
    private INeighborhoodCommitteeView neighborhoodCommitteeView;

    private List<User> userList;
    private UserListRecyclerAdapter userAdapter;

    /**
     * The image and text for the empty state are resolved once in the constructor and reused by
     * refreshNullData.
     */
    private int resNullData;
    private String tipsNullData;

    public NeighborhoodCommitteePresenter(INeighborhoodCommitteeView neighborhoodCommitteeView) {
        this.neighborhoodCommitteeView = neighborhoodCommitteeView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = neighborhoodCommitteeView.getBaseActivity().getString(R.string.null_data_content);
    }

    /* ---------------- INeighborhoodCommitteePresenter Implement ---------------- */

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = neighborhoodCommitteeView.getBaseActivity();
        userList = new ArrayList<>();
        userAdapter = new UserListRecyclerAdapter(baseActivity, userList);
        neighborhoodCommitteeView.setAdapter(userAdapter);
    }

    @Override
    public void getData() {
        neighborhoodCommitteeView.showProgress();
        // The second callback's onReload calls getData again, so a retry also shows progress anew.
        NetHelper.getInstance().getNeighborhoodCommittee(neighborhoodCommitteeView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    /* ---------------- End INeighborhoodCommitteePresenter Implement ---------------- */

    /* ---------------- 数据回调 ---------------- */

    private void refreshData(JSONObject dataObj) {
        // The title stays null when the response has no committee object, and refreshTitle
        // receives that null.
        String title = null;
        JSONObject committeeObj = dataObj.optJSONObject("committee");
        if (committeeObj != null) {
            // The committee name fills the format argument of the title string resource.
            title = neighborhoodCommitteeView.getBaseActivity().getString(R.string.title_neighborhood_committee, committeeObj.opt("name"));
        }
        neighborhoodCommitteeView.refreshTitle(title);

        // The list is cleared before parsing, so a response without members leaves it empty and
        // leads to the empty state.
        userList.clear();
        List<User> userListTemp = JSON.parseArray(dataObj.optString("members"), User.class);
        if (!BaseUtils.isEmptyList(userListTemp)) {
            for (User user : userListTemp) {
                // Members show their staff title as the description; unlike
                // ProblemSolverPresenter, the type name is not added.
                user.setDesc(user.getStaffTitle());
            }
            userList.addAll(userListTemp);
        }
        // The adapter is notified once, after all changes to the list.
        userAdapter.notifyDataSetChanged();

        refreshNullData();
    }

    /**
     * An empty list after a refresh shows the null-data image and tip; otherwise any error shown
     * earlier is dismissed.
     */
    private void refreshNullData() {
        if (BaseUtils.isEmptyList(userList)) {
            neighborhoodCommitteeView.showError(resNullData, tipsNullData);
        } else {
            neighborhoodCommitteeView.dismissError();
        }
    }
}
