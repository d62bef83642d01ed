/*
 * Drives the group member screen: it loads the full member list into a grid adapter and runs
 * keyword searches into a second list adapter, both through the same group user request, with a
 * null keyword for the full list. The activity must call setGroupId, setInfo and then initAdapter
 * before autoRefreshData or any search, because the lists and adapters are created in initAdapter
 * and the request needs the group id. Every change of search text starts a new search. Both result
 * paths end by updating the empty state and the cancel control through the view interface.
 */
package com.ixtelor.ejj.module.im.group.user.presenter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.im.group.user.view.IIMGroupMemberListView;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupAssistantInfoActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupMemberManagerActivity;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class IMGroupMemberListPresenter implements IIMGroupMemberListPresenter, BaseData {
    private IIMGroupMemberListView imGroupMemberListView;

    private String groupId;

    /**
     * Role flags from setInfo; isManager is also passed on when the member manager screen is
     * opened.
     */
    private boolean isManager, isFamily;

    private MemberListRecyclerAdapter memberAdapter;

    /**
     * Owned here and shared by reference with memberAdapter, so it is cleared and refilled in
     * place; assigning a new list would leave the adapter showing the old one.
     */
    private List<User> memberList;

    private UserListRecyclerAdapter searchAdapter;

    /**
     * Shared with searchAdapter in the same way as memberList, and refilled in place on each
     * search response.
     */
    private List<User> searchList;

    /**
     * Icon and two tip texts for the empty state; the search tip is used only when a search
     * returns no users.
     */
    private int resNullData;

    private String tipsNullData, tipsNullDataSearch;

    /**
     * Resolves the empty-state texts once from the view's activity, so the view must already be
     * able to return its activity when the presenter is built.
     */
    public IMGroupMemberListPresenter(IIMGroupMemberListView imGroupMemberListView) {
        this.imGroupMemberListView = imGroupMemberListView;
        BaseActivity activity = imGroupMemberListView.getBaseActivity();
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
        tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void setInfo(boolean isGroupManager, boolean isGroupFamily) {
        isManager = isGroupManager;
        isFamily = isGroupFamily;
        // The manager entry is shown only for a manager of a non-family group; for example,
        // manager true and family true hides it.
        imGroupMemberListView.refreshManagerVisible(isManager && !isFamily);
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing the text leaves search mode without a request; any other change
                // searches at once without a progress indicator, so each keystroke sends a
                // request.
                if (s.length() <= 0)
                    imGroupMemberListView.refreshSearchVisible(false);
                else
                    doSearch(false);
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    /**
     * Shows and enables the cancel control exactly when the search box holds text; it is called
     * after text changes, adapter setup and each member load so the control matches the input.
     */
    private void refreshCancelState() {
        boolean isEmptyInput = BaseUtils.isEmptyString(imGroupMemberListView.getSearchInputView().getText());
        imGroupMemberListView.refreshCancelSearchVisible(!isEmptyInput);
        imGroupMemberListView.refreshCancelSearchEnable(!isEmptyInput);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseActivity activity = imGroupMemberListView.getBaseActivity();
        // Only request code 45 with RESULT_OK is handled; the OK result is passed on to this
        // screen's own caller before the member list is reloaded.
        if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
            activity.setResult(Activity.RESULT_OK);
            autoRefreshData();
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = imGroupMemberListView.getBaseActivity();

        // Must run before any load or search, because refreshData and doSearch write into these
        // lists.
        memberList = new ArrayList<>();
        memberAdapter = new MemberListRecyclerAdapter(activity, memberList);
        memberAdapter.setLabelResId(R.mipmap.icon_im_group_manager_tag);
        memberAdapter.setLabelAspectXY(132, 63);
        // Clicks in either list look up the user at the clicked position and share doUserClick.
        RecyclerViewHelper.getInstance().setItemClickListener(memberAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                User user = memberAdapter.getItem(holder.getAdapterPosition());
                doUserClick(user);
            }
        });
        imGroupMemberListView.setAdapter(memberAdapter);

        searchList = new ArrayList<>();
        searchAdapter = new UserListRecyclerAdapter(activity, searchList);
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                User user = searchAdapter.getItem(holder.getAdapterPosition());
                doUserClick(user);
            }
        });
        imGroupMemberListView.setSearchAdapter(searchAdapter);
        refreshCancelState();
    }

    private void doUserClick(User user) {
        BaseActivity activity = imGroupMemberListView.getBaseActivity();
        // A group robot entry opens the assistant info screen for this group instead of a user
        // profile.
        if (user.isImGroupRobot())
            IMGroupAssistantInfoActivity.startActivity(activity, groupId);
        else
            activity.doUserInfo(user);
    }

    @Override
    public void autoRefreshData() {
        getData();
    }

    @Override
    public void doManager() {
        IMGroupMemberManagerActivity.startActivity(imGroupMemberListView.getBaseActivity(), groupId, isManager);
    }

    private void getData() {
        // The null keyword asks for the whole member list. On failure onFailure does nothing, so
        // the current list stays; onReload repeats the same load.
        imGroupMemberListView.showProgress();
        NetHelper.getInstance().getIMGroupUserList(imGroupMemberListView.getBaseActivity(), groupId, null, new NetRequestCallBack() {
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

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");
        // Cleared before parsing, so a response with no users leaves an empty list and the empty
        // state instead of stale members.
        memberList.clear();
        List<User> resultList = JSON.parseArray(dataObj.optString("users"), User.class);
        if (!BaseUtils.isEmptyList(resultList))
            memberList.addAll(resultList);
        memberAdapter.notifyDataSetChanged();
        // refreshNullData runs before refreshCancelState because it shows the cancel layout
        // whenever there is data; refreshCancelState then hides it again if the box is empty.
        refreshNullData();
        refreshCancelState();
    }

    private void refreshNullData() {
        boolean isNullData = BaseUtils.isEmptyList(memberList);
        // An empty member list shows the no-data icon and tip, and refreshNullData below also
        // hides the search box.
        if (isNullData)
            imGroupMemberListView.showError(resNullData, tipsNullData);
        else
            imGroupMemberListView.dismissError();
        imGroupMemberListView.refreshNullData(isNullData);
    }

    private void refreshNullDataSearch() {
        // Unlike refreshNullData, this leaves the search box and cancel control as they are, so
        // the user can still edit the term.
        if (BaseUtils.isEmptyList(searchList))
            imGroupMemberListView.showError(resNullData, tipsNullDataSearch);
        else
            imGroupMemberListView.dismissError();
    }

    @Override
    public void doSearch(final boolean isNeedShowProgress) {
        if (isNeedShowProgress)
            imGroupMemberListView.showProgress();
        // The keyword is read once, when the request is made. setKeyword then marks the term these
        // results were fetched for, even if the input has changed since. Each response that arrives
        // while the input is not empty clears and refills the list, so the last such response is
        // what is shown.
        final String keyword = imGroupMemberListView.getSearchInputView().getText().toString();
        NetHelper.getInstance().getIMGroupUserList(imGroupMemberListView.getBaseActivity(), groupId, keyword, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A response arriving after the box was cleared is dropped, so it cannot reopen
                // the search list the user just left.
                if (BaseUtils.isEmptyString(imGroupMemberListView.getSearchInputView().getText()))
                    return;
                searchList.clear();
                List<User> resultList = JSON.parseArray(responseInfo.getDataObj().optString("users"), User.class);
                if (!BaseUtils.isEmptyList(resultList))
                    searchList.addAll(resultList);
                searchAdapter.setKeyword(keyword);
                searchAdapter.notifyDataSetChanged();
                imGroupMemberListView.refreshSearchVisible(true);
                refreshNullDataSearch();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A retry reads the input again, so it searches for whatever term is in the box at
                // that time.
                doSearch(isNeedShowProgress);
            }
        });
    }

    @Override
    public void doCancel() {
        // Setting null empties the box, which fires the watcher's onTextChanged; that hides the
        // search list and the cancel control without any further call here.
        imGroupMemberListView.getSearchInputView().setText(null);
    }
}
