/*
 * Drives a grouped contact list with a side index and a separate search list. A server result of
 * labelled groups is flattened so that each titled group becomes a header row (a User flagged as
 * label) followed by its users, and single-character titles also feed the side index. Fetching is
 * delegated to the listener passed to setOnResponseListener, and results come back through the
 * listener from getOnRequestListener. Both user adapters share one selectedList, and every
 * selection change resyncs each row's flag against it. initAdapter must run before any callback or
 * setter, because it creates the lists and adapters they use.
 */
package com.ixtelor.ejj.module.user.list.presenter;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.adapter.UserLabelRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnUserListActionListener;
import com.ixtelor.ejj.module.user.list.model.UserLabel;
import com.ixtelor.ejj.module.user.list.view.IUserListLabelView;

import java.util.ArrayList;
import java.util.List;

public class UserListLabelPresenter implements IUserListLabelPresenter {
    private IUserListLabelView userListLabelView;
    //返回的所有数据包含分组数据项和用户数据项
    private List<User> userList;
    //返回的分组数据
    private List<UserLabel> labelList;
    /**
     * Wraps userAdapter so header views can sit above the rows; its header count shifts every
     * scroll target.
     */
    private LRecyclerViewAdapter rvAdapter;
    private UserListRecyclerAdapter userAdapter;
    private UserLabelRecyclerAdapter labelAdapter;
    /**
     * Search results use their own list and adapter, so a search never disturbs the grouped main
     * list.
     */
    private UserListRecyclerAdapter userSearchAdapter;
    private List<User> userSearchList;
    private OnRequestListener onRequestListener;
    private OnResponseListener onResponseListener;
    /**
     * Shared by both user adapters; a row counts as selected only while it is in this list.
     */
    private List<User> selectedList;
    /**
     * Placeholder image and texts are read once here; the two texts tell an empty load apart from
     * an empty search.
     */
    private int resNullData;
    private String tipsNullData;
    private String tipsNullDataSearch;

    public UserListLabelPresenter(IUserListLabelView userListLabelView) {
        this.userListLabelView = userListLabelView;
        BaseActivity activity = userListLabelView.getBaseActivity();
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
        tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
        // Built in the constructor, but its callbacks touch lists and adapters that only
        // initAdapter creates, so no response may arrive before initAdapter.
        onRequestListener = new OnRequestListener() {
            @Override
            public void loadFailure(NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
                super.loadFailure(responseInfo, failCallBack);
                // No API name is passed, so the view gets null for apiFunName.
                userListLabelView.loadFailure(null, responseInfo, failCallBack);
            }

            @Override
            public void onGetDataSuccess(List<UserLabel> resultList) {
                super.onGetDataSuccess(resultList);
                // Both lists are cleared first, so a refresh replaces the old rows and side
                // indexes are counted again from zero.
                userList.clear();
                labelList.clear();
                refreshData(resultList, userList, labelList);
                refreshUserState(userList);
                // The adapter shows labels only when at least one single-character group title was
                // found.
                userAdapter.setShowLabel(!BaseUtils.isEmptyList(labelList));
                userAdapter.notifyDataSetChanged();
                labelAdapter.notifyDataSetChanged();
                refreshNullData();
                refreshCancelState();
                userListLabelView.loadSuccess();
            }

            @Override
            public void onSearchSuccess(List<UserLabel> resultList) {
                super.onSearchSuccess(resultList);
                // A reply that arrives after the input was cleared is dropped, so the hidden
                // search panel stays hidden.
                if (BaseUtils.isEmptyString(userListLabelView.getSearchInputContent())) {
                    return;
                }
                userSearchList.clear();
                // Passing null for the label list gives search results header rows but no side
                // index entries.
                refreshData(resultList, userSearchList, null);
                refreshUserState(userSearchList);
                userSearchAdapter.notifyDataSetChanged();
                userListLabelView.refreshSearchVisible(true);
                refreshNullDataSearch();
            }
        };
    }

    /**
     * Example: groups A [u1, u2] and B [u3] give userList [A header, u1, u2, B header, u3] and
     * labelList A at 0, B at 3. A title longer than one character still gets a header row but no
     * index entry; an empty title gets neither, though its users are kept. An empty or null result
     * leaves both lists as they were.
     */
    private void refreshData(List<UserLabel> resultList, List<User> userList, List<UserLabel> labelList) {
        if (BaseUtils.isEmptyList(resultList)) {
            return;
        }
        for (UserLabel temp : resultList) {
            if (labelList != null) {
                String title = temp.getTitle();
                if (!BaseUtils.isEmptyString(title) && title.length() == 1) {
                    // The size is taken before the header is added, so the index is the header
                    // row's own position.
                    temp.setIndex(BaseUtils.getListSize(userList));
                    labelList.add(temp);
                }
            }
            User userFromLabel = getUserFromLabel(temp);
            if (userFromLabel != null) {
                userList.add(userFromLabel);
            }
            List<User> userListTemp = temp.getUsers();
            if (!BaseUtils.isEmptyList(userListTemp)) {
                userList.addAll(userListTemp);
            }
        }
    }

    /**
     * 添加分组TITLE的用户数据项
     */
    private User getUserFromLabel(UserLabel userLabel) {
        if (userLabel == null) {
            return null;
        }
        String title = userLabel.getTitle();
        if (BaseUtils.isEmptyString(title)) {
            return null;
        }
        // Header rows are new User objects each time, flagged as label and named by the group
        // title.
        User temp = new User();
        temp.setLabel(true);
        temp.setName(title);
        return temp;
    }

    /**
     * 显示加载结果占位图
     */
    private void refreshNullData() {
        // The view gets both the placeholder and a plain empty flag; the search variant below does
        // not send the flag.
        boolean isNullData = BaseUtils.isEmptyList(userList);
        if (isNullData) {
            userListLabelView.showError(resNullData, tipsNullData);
        } else {
            userListLabelView.dismissError();
        }
        userListLabelView.refreshNullData(isNullData);
    }

    /**
     * 显示搜索结果占位图
     */
    private void refreshNullDataSearch() {
        if (BaseUtils.isEmptyList(userSearchList)) {
            userListLabelView.showError(resNullData, tipsNullDataSearch);
        } else {
            userListLabelView.dismissError();
        }
    }

    @Override
    public OnRequestListener getOnRequestListener() {
        return onRequestListener;
    }

    @Override
    public void setOnResponseListener(OnResponseListener onResponseListener) {
        this.onResponseListener = onResponseListener;
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        // A new watcher is made on each call. Empty text hides the search panel; any other text
        // starts a search without a progress dialog on every change, and the cancel button is
        // updated in both cases.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    userListLabelView.refreshSearchVisible(false);
                } else {
                    doSearch(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * The cancel button is visible and enabled exactly when the input holds text.
     */
    private void refreshCancelState() {
        boolean isEmptyInput = BaseUtils.isEmptyString(userListLabelView.getSearchInputContent());
        userListLabelView.refreshCancelSearchVisible(!isEmptyInput);
        userListLabelView.refreshCancelSearchEnable(!isEmptyInput);
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = userListLabelView.getBaseActivity();
        // Shared by both user adapters: after a tap, both lists are checked against selectedList,
        // only rows whose flag flipped are redrawn, and the whole selection goes to
        // onResponseListener, which must be set by then.
        OnUserListActionListener onUserListActionListener = new OnUserListActionListener() {
            @Override
            public void onUserSelected(User user) {
                super.onUserSelected(user);
                notifyDataSetChanged(userAdapter, refreshUserState(userList));
                notifyDataSetChanged(userSearchAdapter, refreshUserState(userSearchList));
                onResponseListener.onUserSelected(selectedList);
            }
        };
        selectedList = new ArrayList<>();

        userList = new ArrayList<>();
        userAdapter = new UserListRecyclerAdapter(activity, userList);
        userAdapter.setSelectedList(selectedList);
        userAdapter.setOnUserListActionListener(onUserListActionListener);
        // The view gets this wrapper rather than userAdapter, and userAdapter keeps a reference
        // back to it.
        rvAdapter = new LRecyclerViewAdapter(userAdapter);
        userAdapter.setRvAdapter(rvAdapter);

        labelList = new ArrayList<>();
        labelAdapter = new UserLabelRecyclerAdapter(activity, labelList);
        RecyclerViewHelper.getInstance().setItemClickListener(labelAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Example: a label at index 3 with one header view scrolls to position 3 + 1 + 1 =
                // 5.
                UserLabel userLabel = labelAdapter.getItem(holder.getAdapterPosition());
                //分组下标加上头部视图数量再加1
                userListLabelView.scrollToPosition(userLabel.getIndex() + rvAdapter.getHeaderViewsCount() + 1);
            }
        });

        userSearchList = new ArrayList<>();
        userSearchAdapter = new UserListRecyclerAdapter(activity, userSearchList);
        userSearchAdapter.setSelectedList(selectedList);
        userSearchAdapter.setOnUserListActionListener(onUserListActionListener);

        userListLabelView.setAdapter(rvAdapter, labelAdapter, userSearchAdapter);
        // Sets the first cancel button state from whatever the input already holds.
        refreshCancelState();
    }

    @Override
    public void autoRefreshData() {
        // The same path as a pull-down refresh, with a progress indicator shown first.
        userListLabelView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // With no response listener set, refreshing and searching do nothing.
        if (onResponseListener != null) {
            onResponseListener.onRefreshData();
        }
    }

    @Override
    public void doSearch(boolean isNeedShowProgress) {
        if (onResponseListener != null) {
            String keyword = userListLabelView.getSearchInputContent();
            // The keyword is handed to the search adapter before the request, so it matches the
            // query that was sent.
            userSearchAdapter.setKeyword(keyword);
            onResponseListener.onSearchData(isNeedShowProgress, keyword);
        }
    }

    @Override
    public void doCancelSearch() {
        // Only clears the text; hiding the results is left to whatever reacts to the input change.
        userListLabelView.getSearchInputView().setText(null);
    }

    @Override
    public void addHeaderView(View view) {
        // Needs initAdapter first; each added header moves label scroll targets down by one.
        rvAdapter.addHeaderView(view);
    }

    @Override
    public void setMode(boolean isSelected) {
        // This and the setters below give both adapters the same value, so main and search lists
        // behave alike.
        userAdapter.setSelected(isSelected);
        userSearchAdapter.setSelected(isSelected);
    }

    @Override
    public void setShowSelectedState(boolean isShowSelectedState) {
        userAdapter.setShowSelectedState(isShowSelectedState);
        userSearchAdapter.setShowSelectedState(isShowSelectedState);
    }

    @Override
    public void setLimitCount(int limitCount) {
        userAdapter.setLimitCount(limitCount);
        userSearchAdapter.setLimitCount(limitCount);
    }

    @Override
    public void setLimitTips(String limitTips) {
        userAdapter.setLimitTips(limitTips);
        userSearchAdapter.setLimitTips(limitTips);
    }

    /**
     * Returns the positions whose flag changed. Example: selectedList {u2} and rows [header, u1
     * selected, u2] gives u1 cleared, u2 set, result [1, 2]. Matching uses List.contains, so it
     * depends on User equality.
     */
    private List<Integer> refreshUserState(List<User> userList) {
        List<Integer> indexList = new ArrayList<Integer>();
        for (int i = 0; i < BaseUtils.getListSize(userList); i++) {
            User temp = userList.get(i);
            if (selectedList.contains(temp)) {
                if (!temp.isSelected()) {
                    temp.setSelected(true);
                    indexList.add(i);
                }
            } else {
                if (temp.isSelected()) {
                    temp.setSelected(false);
                    indexList.add(i);
                }
            }
        }
        return indexList;
    }

    /**
     * Positions are relative to the given adapter's own list, as refreshUserState computed them.
     */
    private void notifyDataSetChanged(UserListRecyclerAdapter adapter, List<Integer> indexList) {
        for (int index : indexList) {
            adapter.notifyItemChanged(index);
        }
    }
}
