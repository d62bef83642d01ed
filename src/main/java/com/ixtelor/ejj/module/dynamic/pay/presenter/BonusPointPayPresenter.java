/*
 * Runs a points-payment screen where the user searches for users by keyword, picks one, and
 * submits the purchase for a Dynamic. The view supplies the search text and its activity, and the
 * presenter pushes visibility, progress and error changes back to it. searchList and selectedList
 * are owned here and handed to a UserListRecyclerAdapter, so both sides work on the same list
 * instances. initAdapter has to run before the text watcher fires, because it creates
 * selectedList. doSearch refills searchList from the user-search request, and doSubmit sends the
 * IDs in selectedList together with the Dynamic.
 */
package com.ixtelor.ejj.module.dynamic.pay.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.pay.view.IBonusPointPayView;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class BonusPointPayPresenter implements IBonusPointPayPresenter {

    private IBonusPointPayView bonusPointPayView;

    /**
     * Holds the users the adapter displays; each search clears and refills it in place, so the
     * adapter keeps the same instance.
     */
    private List<User> searchList;
    /**
     * Given to the adapter through setSelectedList, cleared whenever the search box becomes empty,
     * and its user IDs are what doSubmit sends.
     */
    private List<User> selectedList;

    private UserListRecyclerAdapter searchAdapter;

    /**
     * Resolved once in the constructor and shown by refreshNullDataSearch when a search returns no
     * users.
     */
    private int resNullData;
    private String tipsNullDataSearch;

    private Dynamic dynamic;

    public BonusPointPayPresenter(IBonusPointPayView bonusPointPayView) {
        this.bonusPointPayView = bonusPointPayView;

        // The view must already be able to return its activity, because the constructor reads a
        // string resource through it.
        BaseActivity activity = bonusPointPayView.getBaseActivity();
        this.resNullData = R.mipmap.icon_null_data;
        this.tipsNullDataSearch = activity.getString(R.string.tips_null_data_search);
    }

    @Override
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
    }

    @Override
    public TextWatcher getSearchTextWatcher() {
        // When the text becomes empty, the result list is hidden, and on every change the cancel
        // control and the selection are re-evaluated.
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0) {
                    bonusPointPayView.refreshSearchVisible(false);
                }
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
    }

    /**
     * The cancel control is visible and enabled only while the input is non-empty, and empty input
     * also clears the chosen user.
     */
    private void refreshCancelState() {
        boolean isEmptyInput = BaseUtils.isEmptyString(bonusPointPayView.getSearchInputContent());

        bonusPointPayView.refreshCancelSearchVisible(!isEmptyInput);
        bonusPointPayView.refreshCancelSearchEnable(!isEmptyInput);

        if (isEmptyInput) {
            selectedList.clear();
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = bonusPointPayView.getBaseActivity();

        // Both lists are created before the adapter so that the adapter receives these exact
        // instances.
        this.selectedList = new ArrayList<User>();
        this.searchList = new ArrayList<User>();

        this.searchAdapter = new UserListRecyclerAdapter(activity, searchList);
        searchAdapter.setSelected(true);//设置为可选状态
        searchAdapter.setShowSelectedState(true);//显示选中状态
        // Allows at most one selected user.
        searchAdapter.setLimitCount(1);//设置选择数据为只能1个
        searchAdapter.setSelectedList(selectedList);

        this.bonusPointPayView.setAdapter(searchAdapter);

        // Sets the starting cancel state, which is hidden for an empty box.
        refreshCancelState();
    }

    @Override
    public void doSearch() {
        String keyword = bonusPointPayView.getSearchInputContent();
        searchAdapter.setKeyword(keyword);

        bonusPointPayView.showProgress();
        NetHelper.getInstance().doUserSearch(bonusPointPayView.getBaseActivity(), null, null, keyword, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The list is cleared and refilled rather than replaced because the adapter holds
                // this instance; a null or empty result leaves it empty, which triggers the
                // null-data prompt.
                searchList.clear();
                List<User> resultList = JSON.parseArray(responseInfo.getDataArr().toString(), User.class);
                if (!BaseUtils.isEmptyList(resultList)) {
                    searchList.addAll(resultList);
                }

                // Re-marks fetched users found in selectedList (via User equality) so a choice
                // survives a new search; if nothing is selected, the flags are left untouched.
                refreshUserState(searchList);
                searchAdapter.notifyDataSetChanged();

                bonusPointPayView.refreshSearchVisible(true);
                refreshNullDataSearch();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retries the whole search, re-reading whatever the input holds at that moment.
                doSearch();
            }
        });
    }

    /**
     * 刷新是否已经被选中的状态
     */
    private void refreshUserState(List<User> userList) {
        if (BaseUtils.isEmptyList(userList)) {
            return;
        }

        if (!BaseUtils.isEmptyList(selectedList)) {
            for (User user : userList) {
                user.setSelected(selectedList.contains(user));
            }
        }
    }

    private void refreshNullDataSearch() {
        if (BaseUtils.isEmptyList(searchList)) {
            bonusPointPayView.showError(resNullData, tipsNullDataSearch);
        } else {//隐藏空数据提示
            bonusPointPayView.dismissError();
        }
    }

    @Override
    public void doCancelSearch() {
        // setText fires the text watcher, so clearing here hides the results, hides the cancel
        // control and drops the selection.
        bonusPointPayView.getSearchInputView().setText(null);
    }

    @Override
    public void doSubmit() {
        final BaseActivity activity = bonusPointPayView.getBaseActivity();

        bonusPointPayView.showProgress();
        // The selected users' IDs are sent along with the Dynamic given through setDynamic.
        NetHelper.getInstance().doIdleBought(activity, dynamic, BaseUtils.getUserListIDS(selectedList), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.tips_bonus_point_pay_success);
                // Reports success to the screen that started this one for a result.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retries the submit with the current selection.
                doSubmit();
            }
        });
    }
}
