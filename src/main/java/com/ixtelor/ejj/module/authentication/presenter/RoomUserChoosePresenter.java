/*
 * Shows the residents already registered at the chosen address and lets the user claim one of
 * them, or skip to personal info entry. initAdapter must run before any refresh, because
 * refreshData fills the list and adapter it creates. Tapping a row opens a confirm dialog;
 * confirming posts the chosen user and opens the registration-success page. An empty server list
 * sends the user straight to personal info entry and closes this page.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.adapter.RoomUserChooseRecyclerAdapter;
import com.ixtelor.ejj.module.authentication.view.IRoomUserChooseView;
import com.ixtelor.ejj.module.authentication.view.PersonInfoEditActivity;
import com.ixtelor.ejj.module.authentication.view.RegisterSuccessActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Description:地址正确继续填写 P层<br/>
 */
public class RoomUserChoosePresenter implements IRoomUserChoosePresenter {

    private IRoomUserChooseView roomUserChooseView;

    /**
     * refreshData clears and refills this same list instead of replacing it, then notifies the
     * adapter that was built with it.
     */
    private List<User> userList;
    private RoomUserChooseRecyclerAdapter adapter;

    public RoomUserChoosePresenter(IRoomUserChooseView roomUserChooseView) {
        this.roomUserChooseView = roomUserChooseView;
    }


    /**
     * 初始化Adapter
     */
    @Override
    public void initAdapter() {
        // Creates the list and adapter together and connects row taps to the confirm dialog before
        // handing the adapter to the view.
        final BaseActivity activity = roomUserChooseView.getBaseActivity();
        userList = new ArrayList<>();
        adapter = new RoomUserChooseRecyclerAdapter(activity, userList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The tapped row's adapter position is mapped back to the user shown in that row.
                User user = adapter.getItem(holder.getAdapterPosition());
                /** 选中后确认提示框 */
                showDialogSelected(user);
            }
        });
        roomUserChooseView.setAdapter(adapter);
    }

    /**
     * 是否选中该用户的提示框
     *
     * @param user 选中的用户
     */
    private void showDialogSelected(final User user) {
        final BaseActivity activity = roomUserChooseView.getBaseActivity();
        String title = activity.getString(R.string.warm_prompt);
        // The prompt text is formatted with the tapped user's name, so the user confirms a
        // specific person.
        String content = activity.getString(R.string.content_room_user_choose_selected, user.getName());
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.sure);
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                super.onLeftButtonClick(view);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View view) {
                super.onRightButtonClick(view);
                // The dialog is dismissed before the request starts, so the progress shown by
                // doSelected is not hidden behind it.
                DialogHelper.getInstance().dismiss(activity);
                /** 选中后请求网络 */
                doSelected(user);
            }
        });
    }

    /**
     * 选中后请求网络
     *
     * @param user 选中的对象
     */
    private void doSelected(final User user) {
        // On success the registration-success page opens; onFailure does nothing; onReload repeats
        // the request for the same user.
        final BaseActivity activity = roomUserChooseView.getBaseActivity();
        /** 显示进度 */
        roomUserChooseView.showProgress();
        NetHelper.getInstance().doRoomUserSelected(activity, user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                RegisterSuccessActivity.startActivity(activity);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 暂时不需要额外处理
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                /** 无网络重新请求 */
                doSelected(user);
            }
        });
    }

    /**
     * 自动刷新数据
     */
    @Override
    public void autoRefreshData() {
        /** 显示进度 */
        roomUserChooseView.showProgress();
        // The only difference from downRefreshData is that the progress view is shown first.
        downRefreshData();
    }

    /**
     * 下拉刷新数据
     */
    @Override
    public void downRefreshData() {
        /** 请求数据 */
        getData();
    }

    /**
     * 请求数据
     */
    private void getData() {
        // onReload goes through autoRefreshData, so a retry after a lost connection shows progress
        // again.
        NetHelper.getInstance().getRoomUser(roomUserChooseView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                /** 刷新控件数据 */
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 暂时不需要额外处理
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                /** 无网络重新加载数据 */
                autoRefreshData();
            }
        });
    }

    /**
     * 刷新列表数据
     *
     * @param dataObj Data数据
     */
    private void refreshData(JSONObject dataObj) {
        // The members array from the reply replaces the list's contents; a missing or empty array
        // leaves the list empty.
        userList.clear();
        List<User> userListTemp = JSON.parseArray(dataObj.optString("members"), User.class);
        if (!BaseUtils.isEmptyList(userListTemp)) {
            userList.addAll(userListTemp);
        }
        adapter.notifyDataSetChanged();

        // 如果列表无数据，直接进入个人信息填写页面
        if (BaseUtils.isEmptyList(userList)) {
            // With no residents to choose from, personal info entry opens and this page is
            // finished, removing it from the back stack.
            BaseActivity activity = roomUserChooseView.getBaseActivity();
            PersonInfoEditActivity.startActivity(activity);
            activity.finish();
        }
    }

    /**
     * 都不是
     */
    @Override
    public void doNone() {
        // Unlike the empty-list path, this page is not finished, so back navigation returns to the
        // list.
        PersonInfoEditActivity.startActivity(roomUserChooseView.getBaseActivity());
    }
}
