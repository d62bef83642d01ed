/*
 * Fetches problem solvers through NetHelper and shows them in a list through IProblemSolverView.
 * initAdapter must run first, since refreshData fills the list and adapter it creates.
 * autoRefreshData shows progress before the shared getData; downRefreshData skips that, for a
 * pull-down refresh. Both success and failure end with refreshFinish, and a reload goes back
 * through autoRefreshData so progress shows again.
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
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.view.IProblemSolverView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ProblemSolverPresenter implements IProblemSolverPresenter {
    private IProblemSolverView problemSolverView;

    private List<User> userList;
    private UserListRecyclerAdapter userAdapter;

    public ProblemSolverPresenter(IProblemSolverView problemSolverView) {
        this.problemSolverView = problemSolverView;
    }

    /* ---------------- IProblemSolverPresenter Implement ---------------- */

    @Override
    public void initAdapter() {
        BaseActivity baseActivity = problemSolverView.getBaseActivity();
        userList = new ArrayList<>();
        userAdapter = new UserListRecyclerAdapter(baseActivity, userList);
        problemSolverView.setAdapter(userAdapter);
    }

    @Override
    public void autoRefreshData() {
        problemSolverView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    /* ---------------- End IProblemSolverPresenter Implement ---------------- */

    private void getData() {
        // Unlike the other presenters here, there is no empty-state view; an empty result just
        // leaves the list empty.
        NetHelper.getInstance().getProblemSolver(problemSolverView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                problemSolverView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {
        // Clearing first means each successful response replaces the whole list; there is no
        // paging.
        userList.clear();
        List<User> resultList = JSON.parseArray(dataObj.optString("members"), User.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            userList.addAll(resultList);
        }
        // This runs over the whole list after filling. For example, type "Plumber" and title
        // "Lead" give "Plumber Lead". A null part is left out, together with its separating space.
        for (User user : userList) {
            String typeName = user.getTypeName();
            String staffTitle = user.getStaffTitle();
            user.setDesc(typeName == null ? (staffTitle == null ? "" : staffTitle)
                    : (staffTitle == null ? typeName : typeName + " " + staffTitle));
        }
        userAdapter.notifyDataSetChanged();
        // This ends the refresh started by autoRefreshData or a pull-down, matching the failure
        // path, which also calls refreshFinish.
        problemSolverView.refreshFinish();
    }
}
