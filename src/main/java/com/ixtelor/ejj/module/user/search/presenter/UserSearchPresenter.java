/*
 * Drives the user search screen. It keeps the latest search results and the users picked so far,
 * feeds the adapter, and hands the picks back to the caller. initAdapter must run before any
 * search, click or submit, because it creates both lists and the adapter those paths use;
 * setLimitCount should come first so clicks see the limit. A search replaces the results but keeps
 * selectedList, marking returned users that were already picked. doSubmit serializes selectedList
 * as JSON into the activity result.
 */
package com.ixtelor.ejj.module.user.search.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.search.adapter.UserSearchRecyclerAdapter;
import com.ixtelor.ejj.module.user.search.view.IUserSearchView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class UserSearchPresenter implements IUserSearchPresenter, BaseData {
    private IUserSearchView userSearchView;
    //搜索的用户列表
    private List<User> userList;
    //已经选择的用户列表
    private List<User> selectedList;
    private UserSearchRecyclerAdapter userAdapter;
    //限制数量
    private int limitCount;

    public UserSearchPresenter(IUserSearchView userSearchView) {
        this.userSearchView = userSearchView;
        // Set here, before any search, so refreshNullData has an image and tip to show for an
        // empty result.
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = userSearchView.getBaseActivity().getString(R.string.tips_user_search_null_data);
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }

    //刷新取消的状态
    private void refreshCancelState() {
        // The cancel control is shown and enabled only while the box holds text, rechecked on
        // every change.
        boolean isEmptyInput = BaseUtils.isEmptyString(userSearchView.getSearchInputContent());
        userSearchView.refreshCancelSearchVisible(!isEmptyInput);
        userSearchView.refreshCancelSearchEnable(!isEmptyInput);
    }

    @Override
    public void onBackPressed() {
        BaseActivity activity = userSearchView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        String content = activity.getString(R.string.tips_user_search_close);
        String left = activity.getString(R.string.yes);
        String right = activity.getString(R.string.no);
        // Back asks for confirmation instead of closing at once; the flag and four strings go to
        // the base activity's finishEdit.
        activity.finishEdit(true, title, content, left, right);
    }

    @Override
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public void initAdapter() {
        userList = new ArrayList<>();
        selectedList = new ArrayList<>();
        userAdapter = new UserSearchRecyclerAdapter(userSearchView.getBaseActivity(), userList);
        userSearchView.setAdapter(userAdapter);
        RecyclerViewHelper.getInstance().setItemClickListener(userAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // Reads the holder's adapter position at click time, not a position captured when
                // the row was bound.
                refreshDataSelected(holder.getAdapterPosition());
            }
        });
    }

    /**
     * 刷新已经选中的数据
     */
    private void refreshDataSelected(int position) {
        User user = userList.get(position);
        // A limit of 1 acts as single choice. Clicking another user moves the selection to it, and
        // clicking the selected user returns early, so the selection cannot be cleared by
        // clicking.
        if (limitCount == 1) {
            //单选直接装载数据即可
            if (user.isSelected()) {
                return;
            }
            for (User userTemp : userList) {
                if (!userTemp.equals(user)) {
                    userTemp.setSelected(false);
                } else {
                    userTemp.setSelected(true);
                }
            }
            // The whole list is redrawn because both the old and the new selected rows change.
            userAdapter.notifyDataSetChanged();
            // selectedList is reset to just this user, which also drops picks kept from earlier
            // searches.
            selectedList.clear();
            selectedList.add(user);
        } else {
            //其他情况均需要判断数量
            user.setSelected(!user.isSelected());
            if (user.isSelected()) {
                selectedList.add(user);
                if (!checkNumLimit()) {
                    user.setSelected(false);
                    selectedList.remove(user);
                }
            } else {
                selectedList.remove(user);
            }
            userAdapter.notifyItemChanged(position);
        }
        // Submit stays enabled only while at least one user is picked.
        userSearchView.refreshSubmitEnable(!BaseUtils.isEmptyList(selectedList));
    }

    /**
     * 校验数量
     *
     * @return true:通过 false:不通过
     */
    private boolean checkNumLimit() {
        // Zero or a negative limit means no cap.
        if (limitCount <= 0) {
            return true;
        } else if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(userSearchView.getBaseActivity().getString(R.string.tips_limit_num_checked, String.valueOf(limitCount)));
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void doSearch() {
        userSearchView.showProgress();
        // Sends the box text as the query, with the two other arguments null. Reload calls
        // doSearch again, which reads whatever text the box holds at that moment.
        NetHelper.getInstance().doUserSearch(userSearchView.getBaseActivity(), null, null,  userSearchView.getSearchInputContent(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // This is the adapter's own list, so it is cleared and refilled in place rather
                // than replaced.
                userList.clear();
                List<User> userListTemp = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                if (!BaseUtils.isEmptyList(userListTemp)) {
                    // Earlier picks are matched with contains, so this relies on User.equals: a
                    // returned user is marked only if it equals an earlier pick.
                    for (User user : userListTemp) {
                        //用户如果已经选择了,刷新已选状态
                        user.setSelected(selectedList.contains(user));
                    }
                    userList.addAll(userListTemp);
                }
                userAdapter.notifyDataSetChanged();
                refreshNullData();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSearch();
            }
        });
    }

    @Override
    public void doCancelSearch() {
        // Clearing the box fires the text watcher, which hides and disables the cancel control;
        // results and picks are left as they are.
        userSearchView.getSearchInputView().setText(null);
    }

    /**
     * 空数据的显示
     */
    private int resNullData;
    private String tipsNullData;

    private void refreshNullData() {
        // Runs after each successful search, after the adapter has been notified.
        if (BaseUtils.isEmptyList(userList)) {
            userSearchView.showError(resNullData, tipsNullData);
        } else {
            userSearchView.dismissError();
        }
    }

    @Override
    public void doSubmit() {
        BaseActivity activity = userSearchView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // Picks are sent as a JSON array string under "UserList", inside a bundle under "Bundle",
        // the same wrapper key the launch extras use.
        bundle.putString("UserList", JSON.toJSONString(selectedList));
        intent.putExtra("Bundle", bundle);
        // -1 is Activity.RESULT_OK.
        activity.setResult(-1, intent);
        activity.finish();
    }
}
