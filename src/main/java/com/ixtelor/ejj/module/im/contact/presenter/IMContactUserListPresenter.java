/*
 * Holds the state behind a contact user-list screen and turns network replies into adapter
 * updates. The activity calls initAdapter and then loadData. loadData resets the cursor and sends
 * the subclass's list request with a ListCallBack, which parses the users array, replaces or
 * extends userList, and then shows either the empty view or a counted title. Searches go through
 * requestSearch into a separate searchList, and cancelSearch, restoreSearchState and
 * resetActivityStatus clear that list and tell the view which state to show.
 */
package com.ixtelor.ejj.module.im.contact.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.contact.group.presenter.IMContactPresenter;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;
import com.ixtelor.ejj.module.user.list.adapter.UserListSimpleRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 通讯录中的用户列表（居委会成员、附近邻居、最近加入）
 * One adapter for the list and one for the search results, like the joined-groups screen; a tap
 * on a user opens the profile. Each screen says which requests fill the list and the search.
 * Responses carry "users", and the paged ones "lastId" and "hasMore".
 */
public abstract class IMContactUserListPresenter implements IMContactPresenter {

    /**
     * Subclasses read it to get the activity for their own requests.
     */
    protected IMContactGroupView contactView;
    /**
     * Shared with listAdapter by reference and never reassigned, so it is changed in place and the
     * adapter must be notified after each change.
     */
    protected final List<User> userList = new ArrayList<>();
    private final List<User> searchList = new ArrayList<>();
    private UserListSimpleRecyclerAdapter listAdapter;
    private UserListSimpleRecyclerAdapter searchAdapter;

    /**
     * Paging cursor: reset to "0" by every full load and replaced by the reply's lastId when the
     * reply has one, so a missing key keeps the old value.
     */
    protected String lastId = "0";
    /**
     * Set from every successful list reply, and false when the reply has no data object or no
     * hasMore key.
     */
    protected boolean hasMore;

    public IMContactUserListPresenter(IMContactGroupView contactView) {
        this.contactView = contactView;
    }

    /**
     * 请求列表
     */
    protected abstract void requestList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack);

    /**
     * 按名字搜索
     */
    protected abstract void requestSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack);

    /**
     * Must run before loadData or any search, because every callback calls notifyDataSetChanged on
     * these adapters.
     */
    @Override
    public void initAdapter() {
        BaseActivity activity = contactView.getBaseActivity();
        listAdapter = new UserListSimpleRecyclerAdapter(activity, userList);
        searchAdapter = new UserListSimpleRecyclerAdapter(activity, searchList);
        contactView.setListAdapter(listAdapter);
        contactView.setSearchAdapter(searchAdapter);
    }

    @Override
    public void loadData() {
        // Nothing is requested while logged out; the screen keeps its empty state.
        if (!BaseInfo.isLogin()) {
            contactView.showEmptyView();
            return;
        }
        // Restarts paging from the first page before the request goes out.
        lastId = "0";
        contactView.showProgress();
        // A retry runs loadData again, which re-checks the login and resets the cursor.
        requestList(contactView.getBaseActivity(), new ListCallBack(true), new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                loadData();
            }
        });
    }

    /**
     * 列表请求回调
     */
    protected class ListCallBack extends NetRequestCallBack {
        /**
         * True for a full load, which clears userList first; false appends the new page to the
         * rows already there.
         */
        private final boolean isRefresh;

        public ListCallBack(boolean isRefresh) {
            this.isRefresh = isRefresh;
        }

        @Override
        public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            contactView.dismissProgress();
            JSONObject dataObj = responseInfo.getDataObj();
            if (isRefresh) {
                // Clearing only after the reply arrives keeps the old rows on screen while a
                // refresh is in flight.
                userList.clear();
            }
            List<User> resultList = parseUsers(dataObj);
            if (!BaseUtils.isEmptyList(resultList)) {
                userList.addAll(resultList);
            }
            // Example: with lastId "0" and a reply {"lastId":"57","hasMore":true}, lastId becomes
            // "57" and hasMore becomes true; a reply without lastId leaves "0" in place.
            lastId = dataObj == null ? lastId : dataObj.optString("lastId", lastId);
            hasMore = dataObj != null && dataObj.optBoolean("hasMore");
            listAdapter.notifyDataSetChanged();
            // An empty result shows the empty view; otherwise the title is left unchanged while
            // more pages remain.
            if (userList.isEmpty()) {
                contactView.showEmptyView();
            } else if (!hasMore) {
                // The count is shown once the whole list is there.
                contactView.setActivityTitle(userList.size());
            }
        }

        @Override
        public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            contactView.dismissProgress();
            // A failure changes nothing when rows already exist, so a failed next page keeps the
            // list on screen.
            if (userList.isEmpty()) {
                contactView.showEmptyView();
            }
        }
    }

    /**
     * Returns null for a missing data object and an empty array when "users" is absent;
     * isEmptyList treats both as empty for the callers.
     */
    private List<User> parseUsers(JSONObject dataObj) {
        if (dataObj == null) {
            return null;
        }
        return JSON.parseArray(dataObj.optString("users", "[]"), User.class);
    }

    @Override
    public void searchGroup(String name) {
        requestSearch(contactView.getBaseActivity(), name, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                List<User> resultList = parseUsers(responseInfo.getDataObj());
                // Each search reply replaces the previous results instead of adding to them.
                searchList.clear();
                if (!BaseUtils.isEmptyList(resultList)) {
                    searchList.addAll(resultList);
                }
                searchAdapter.notifyDataSetChanged();
                if (searchList.isEmpty()) {
                    contactView.showEmptySearchView();
                } else {
                    contactView.showListSearchView();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A failed search shows the same state as a search with no results.
                contactView.showEmptySearchView();
            }
        });
    }

    @Override
    public void cancelSearch() {
        // The view's hideSearchView also empties the search text, which fires restoreSearchState
        // through the text watcher.
        searchList.clear();
        searchAdapter.notifyDataSetChanged();
        contactView.hideSearchView();
    }

    @Override
    public void restoreSearchState() {
        // Unlike cancelSearch, this keeps the search panel open and only hides the results and the
        // no-result tip.
        searchList.clear();
        searchAdapter.notifyDataSetChanged();
        contactView.restoreSearchView();
    }

    @Override
    public void resetActivityStatus() {
        // Closes the search first, then reloads the whole list from the first page.
        cancelSearch();
        loadData();
    }
}
