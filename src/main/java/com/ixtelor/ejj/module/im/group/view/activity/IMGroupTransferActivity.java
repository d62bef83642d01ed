/*
 * Lists the members of one group and lets the owner hand the group over to one of them. onCreate
 * binds the views and reads the group id from the launching intent. It then builds the list and
 * its adapter and starts the first load through autoRefreshData, downRefreshData and
 * loadGroupMember. The load methods share userList, the refresh flag, lastId and hasMore. Tapping
 * a member opens a confirm dialog, and confirming calls doTransferGroup, which on success returns
 * RESULT_OK to the screen that started this one and closes.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupTransferAdapter;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 转让群主
 */
public class IMGroupTransferActivity extends BaseActivity{

    /**
     * Assigned by ButterKnife.bind in onCreate, so it is null before that call.
     */
    @BindView(R.id.im_group_member_list)
    LRecyclerView rvList;

    private IMGroupTransferAdapter adapter;//群成员列表Adapter

    /**
     * Reset to "0" on each refresh and after each successful load, and handed to loadFailure.
     */
    private String lastId;//下次加载更多的标识
    /**
     * loadMoreData only requests again while this is true; a successful load sets it to false.
     */
    private boolean hasMore;//是否还有更多数据
    /**
     * When true, the next successful load replaces userList instead of appending to it.
     */
    private boolean refresh;//标识数据是否是刷新的

    /**
     * Created in initData; the same instance is passed to adapter.setList after every successful
     * load.
     */
    private List<User> userList;//群成员列表
    private String groupId;

    /**
     * 进入页面
     *
     * @param preActivity 上一个页面
     */
    public static void startActivity(BaseActivity preActivity,String groupId) {
        // The "Bundle" and "GroupId" keys must match the ones initView reads back, or groupId
        // stays null.
        Intent intent = new Intent(preActivity, IMGroupTransferActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("GroupId", groupId);
        intent.putExtra("Bundle", bundle);
        // Request code 5 lets the caller recognise the RESULT_OK that doTransferGroup sets on
        // success.
        preActivity.startActivityForResult(intent,5);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_member_manager);

        super.setTitleText(getString(R.string.im_group_transfer_title));
        super.setLeft1Visibility(true);
        // Binding must happen before initView, which configures rvList.
        ButterKnife.bind(activity);
        // Order matters: initView sets groupId and setListener creates adapter before initData's
        // load sends groupId and fills adapter.
        initView();
        setListener();
        initData();
    }

    private void initView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);

        Intent data = getIntent();
        // A missing intent or bundle leaves groupId null, and that null is then sent with every
        // request.
        if (data != null) {
            Bundle bundle = data.getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString("GroupId");
            }
        }
    }

    private void setListener(){
        rvList.setPullRefreshEnabled(false);// 禁用下拉刷新功能
        // A refresh reloads from scratch, while load-more goes through loadMoreData's hasMore
        // check.
        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                downRefreshData();
            }
        });
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });

        adapter = new IMGroupTransferAdapter(this);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The item is looked up with the holder's getRealPosition rather than its raw
                // adapter position.
                IMGroupTransferAdapter.ViewHolder temp = (IMGroupTransferAdapter.ViewHolder) holder;
                User user = adapter.getItem(temp.getRealPosition());
                // A null item opens no dialog.
                if (user != null){
                    showNoticeDialog(user);
                }
            }
        });
        // LRecyclerView is given the wrapping LRecyclerViewAdapter, and the inner adapter keeps a
        // reference to it through setRvAdapter.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        rvList.setAdapter(rvAdapter);
    }

    private void showNoticeDialog(final User user){
        String title = activity.getString(R.string.rc_ext_warning);
        String content = user.getName()+"将成为该群群主，\n确认后您将立即失去群主权限";
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                // The dialog is dismissed before the request starts; the transfer is sent with the
                // chosen user's id.
                DialogHelper.getInstance().dismiss(activity);
                doTransferGroup(user.getId());
            }
        });
    }

    /**
     * 转让群主
     * @param targetId 接收者的Id
     */
    private void doTransferGroup(String targetId){
        NetHelper.getInstance().transferIMGroup(activity, groupId, targetId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On success the toast is shown, RESULT_OK is set and the screen closes, so the
                // owner cannot pick again here.
                ToastHelper.getInstance().showShort(getString(R.string.im_group_transfer_success));
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    private void initData(){
        // Must exist before the first successful load, which clears it or appends to it.
        userList = new ArrayList<>();
        autoRefreshData();
    }

    private void loadGroupMember(){
        NetHelper.getInstance().getIMGroupUserList(activity, groupId, null, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                lastId = "0";
                hasMore = false;
                // Clearing only on refresh means a refresh with 3 returned users leaves exactly
                // those 3, whereas a load-more would append them.
                if (refresh){
                    userList.clear();
                }

                // The "users" field of the response data is parsed into User objects, and rows are
                // only added when isEmptyList reports entries.
                List<User> resultList = JSON.parseArray(responseInfo.getDataObj().optString("users"),User.class);
                if (!BaseUtils.isEmptyList(resultList)) {
                    userList.addAll(resultList);
                }
                adapter.setList(userList);
                // An empty list shows the error view; any content hides it.
                if (BaseUtils.isEmptyList(userList)) {
                    showError();
                } else {
                    dismissError();
                }
                // Updates the load-more footer first and then ends the list's loading state.
                refreshLoadMoreState(hasMore);
                loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // onReload retries loadGroupMember with the refresh flag unchanged, so a retried
                // refresh still replaces the list.
                loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadGroupMember();
                    }
                });
            }
        }, null);
    }

    @Override
    public void autoRefreshData() {

        downRefreshData();
    }

    public void downRefreshData() {
        lastId = "0";
        refresh = true;

        loadGroupMember();
    }

    public void loadMoreData() {
        if (hasMore) {
            refresh = false;

            loadGroupMember();
        } else {
            refreshLoadMoreState(false);
        }
    }

    public void loadSuccess() {

        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvList);
    }

    public void refreshLoadMoreState(boolean hasMore) {

        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvList, hasMore);
    }

    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {

        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvList, responseInfo, failCallBack);
    }
}
