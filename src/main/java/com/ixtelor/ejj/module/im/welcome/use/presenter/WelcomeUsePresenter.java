/*
 * Drives a one-list screen. initAdapter builds the adapter over a shared user list and sets the
 * greeting, and each load asks NetHelper.findSameUser for one page. A refresh restarts at cursor
 * "0" and replaces the list when the response arrives. A load-more continues from the last
 * returned cursor and appends. Every response is applied, and the view's empty hint and paging
 * state follow the merged list.
 */
package com.ixtelor.ejj.module.im.welcome.use.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.welcome.use.view.IWelcomeUseView;
import com.ixtelor.ejj.module.user.list.adapter.UserListSimpleRecyclerAdapter;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 欢迎使用
 * Greets the user by name and lists the neighbours who share the user's interests
 * (/im/getSameTagMan), paged with the lastId cursor; a tap on one opens the profile.
 */
public class WelcomeUsePresenter implements IWelcomeUsePresenter {

    private static final int PAGE_SIZE = 20;

    private IWelcomeUseView welcomeUseView;
    private final List<User> userList = new ArrayList<>();
    private UserListSimpleRecyclerAdapter adapter;
    private String lastId = "0";
    private boolean hasMore;
    private boolean refresh;

    public WelcomeUsePresenter(IWelcomeUseView welcomeUseView) {
        this.welcomeUseView = welcomeUseView;
    }

    @Override
    public void initAdapter() {
        adapter = new UserListSimpleRecyclerAdapter(welcomeUseView.getBaseActivity(), userList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        welcomeUseView.setAdapter(rvAdapter);
        // This must come after setAdapter, because the activity creates the greeting's text view
        // while installing the adapter.
        refreshWelcome();
    }

    private void refreshWelcome() {
        BaseActivity activity = welcomeUseView.getBaseActivity();
        // When BaseInfo.me is null or its name is empty, the anonymous text is used; otherwise the
        // name fills the formatted string.
        String name = BaseInfo.me != null ? BaseInfo.me.getName() : null;
        welcomeUseView.refreshWelcome(BaseUtils.isEmptyString(name)
                ? activity.getString(R.string.screens_welcome_use_content_anonymous)
                : activity.getString(R.string.screens_welcome_use_content, name));
    }

    @Override
    public void downRefreshData() {
        welcomeUseView.showProgress();
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            // Setting refresh to false makes the next response append rather than replace.
            refresh = false;
            loadData();
        } else {
            welcomeUseView.refreshLoadMoreState(false);
        }
    }

    private void loadData() {
        NetHelper.getInstance().findSameUser(welcomeUseView.getBaseActivity(), PAGE_SIZE, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                welcomeUseView.dismissProgress();
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                welcomeUseView.dismissProgress();
                // A retry reruns loadData with whatever lastId and refresh hold at that moment, so
                // it repeats the failed request unless a refresh started in between.
                welcomeUseView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // A failed refresh never reaches here, so the old rows stay in place.
        if (refresh) userList.clear();
        if (dataObj != null) {
            List<User> resultList = JSON.parseArray(dataObj.optString("users", "[]"), User.class);
            if (!BaseUtils.isEmptyList(resultList)) userList.addAll(resultList);
            // For example, a first page with 20 users, lastId "a" and hasMore true fills 20 rows;
            // the next load-more sends "a" and appends, and a reply without hasMore stops paging.
            lastId = dataObj.optString("lastId", lastId);
            hasMore = dataObj.optBoolean("hasMore");
        } else {
            hasMore = false;
        }
        adapter.notifyDataSetChanged();
        // The hint follows the whole list, not the last page, so an empty load-more after earlier
        // rows keeps it hidden.
        welcomeUseView.refreshNullData(userList.isEmpty());
        welcomeUseView.refreshLoadMoreState(hasMore);
        welcomeUseView.loadSuccess();
    }
}
