/*
 * Drives a two-tab user list. It owns the list behind the adapter, picks one of two NetHelper
 * requests by the current tab, and merges each page of results into that list. A refresh sends
 * lastId "0" and replaces the list when the response arrives. A load-more sends the cursor from
 * the last response and appends. initAdapter must run before selectPage or any load, since both
 * paths dereference adapter.
 */
package com.ixtelor.ejj.module.im.visitor.presenter;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.visitor.view.IVisitorAndRecommendView;
import com.ixtelor.ejj.module.user.list.adapter.UserListSimpleRecyclerAdapter;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 访客和推荐
 * Page 0: the neighbours who passed by the user's home page (/im/getWhomPassByMyHome); page 1: the
 * neighbours who share the user's interests (/im/getSameTagMan). Both are paged with the lastId
 * cursor; a tap on a user opens the profile.
 */
public class VisitorAndRecommendPresenter implements IVisitorAndRecommendPresenter {

    public static final int PAGE_VISITOR = 0;
    public static final int PAGE_RECOMMEND = 1;
    /**
     * 访问类型：访问我的主页的人
     */
    private static final int TYPE_VISIT_HOME = 1;
    private static final int PAGE_SIZE = 20;

    private IVisitorAndRecommendView visitorView;
    /**
     * Shared with the adapter, so it is cleared and filled in place and never replaced.
     */
    private final List<User> userList = new ArrayList<>();
    private UserListSimpleRecyclerAdapter adapter;
    private int page = PAGE_VISITOR;
    /**
     * Paging cursor sent with each request. Every refresh resets it to "0", and each successful
     * response replaces it with the value it returns.
     */
    private String lastId = "0";
    private boolean hasMore;
    /**
     * Decides whether the next response replaces the list (refresh) or extends it (load-more).
     */
    private boolean refresh;

    public VisitorAndRecommendPresenter(IVisitorAndRecommendView visitorView) {
        this.visitorView = visitorView;
    }

    @Override
    public void initAdapter() {
        adapter = new UserListSimpleRecyclerAdapter(visitorView.getBaseActivity(), userList);
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        visitorView.setAdapter(rvAdapter);
    }

    @Override
    public void selectPage(int page) {
        // Any value other than PAGE_RECOMMEND falls back to the visitor tab; for example, 5
        // becomes 0.
        this.page = page == PAGE_RECOMMEND ? PAGE_RECOMMEND : PAGE_VISITOR;
        visitorView.refreshPage(this.page);
        // Clearing before the reload removes the previous tab's users at once instead of leaving
        // them under the new tab.
        userList.clear();
        adapter.notifyDataSetChanged();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        visitorView.showProgress();
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadMoreData() {
        // When no more pages are left, no request is sent and the view is only told to show the
        // end state.
        if (hasMore) {
            refresh = false;
            loadData();
        } else {
            visitorView.refreshLoadMoreState(false);
        }
    }

    private void loadData() {
        // Captures the tab at send time so both callbacks can compare it with the tab that is
        // current when the response arrives.
        final int requestPage = page;
        BaseActivity activity = visitorView.getBaseActivity();
        NetRequestCallBack callBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                visitorView.dismissProgress();
                // A response for a page no longer shown is dropped.
                if (requestPage != page) return;
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                visitorView.dismissProgress();
                if (requestPage != page) return;
                visitorView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        };
        if (page == PAGE_RECOMMEND) {
            NetHelper.getInstance().findSameUser(activity, PAGE_SIZE, lastId, callBack, null);
        } else {
            NetHelper.getInstance().getDynamicForCommunity(activity, PAGE_SIZE, lastId, TYPE_VISIT_HOME, callBack, null);
        }
    }

    private void refreshData(JSONObject dataObj) {
        // The list is cleared only when the refresh response arrives, so the old rows stay visible
        // until then.
        if (refresh) userList.clear();
        if (dataObj != null) {
            List<User> resultList = JSON.parseArray(dataObj.optString("users", "[]"), User.class);
            if (!BaseUtils.isEmptyList(resultList)) userList.addAll(resultList);
            // A response without lastId keeps the old cursor, and a missing hasMore reads as
            // false, which ends paging.
            lastId = dataObj.optString("lastId", lastId);
            hasMore = dataObj.optBoolean("hasMore");
        } else {
            hasMore = false;
        }
        adapter.notifyDataSetChanged();
        // This checks the whole merged list, so a load-more that adds nothing to a non-empty list
        // shows no error.
        if (userList.isEmpty()) {
            BaseActivity activity = visitorView.getBaseActivity();
            visitorView.showError(activity.getString(page == PAGE_RECOMMEND
                    ? R.string.screens_tips_recommend_none : R.string.screens_tips_visitor_none));
        } else {
            visitorView.dismissError();
        }
        visitorView.refreshLoadMoreState(hasMore);
        visitorView.loadSuccess();
    }
}
