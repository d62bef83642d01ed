/*
 * Shows a group's member list and, for a group manager, lets the user pick members and remove them
 * after a confirmation dialog. Launch data arrives in a nested Bundle stored under "Bundle".
 * onCreate binds the views, then initView reads that Bundle, setListener wires the list, adapter
 * and right-hand button, and initData starts the first load. The adapter's selection drives the
 * right-hand button: its text and enabled flag follow the selection count. A successful removal
 * clears the selection, sets RESULT_OK and reloads the list from the start.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
import com.ixtelor.ejj.module.im.group.view.adapter.IMGroupMemberManagerAdapter;
import com.ixtelor.ejj.module.im.model.group.IMRemoveGroupData;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class IMGroupMemberManagerActivity extends BaseActivity {

    @BindView(R.id.im_group_member_list) LRecyclerView rvList;
    private IMGroupMemberManagerAdapter adapter;
    private TextView right_1;
    /**
     * groupId and isManager are read from the launch Bundle; groupId is sent with every
     * member-list and removal request.
     */
    private String groupId;
    private boolean isManager;

    /**
     * Paging state: downRefreshData resets lastId to "0" and sets refresh, so the next successful
     * load replaces userList instead of appending to it.
     */
    private String lastId;
    private boolean hasMore;
    private boolean refresh;
    /**
     * Accumulates loaded members and is handed to the adapter; it is created in initData, before
     * the first request is sent.
     */
    private List<User> userList;

    /**
     * Puts the group id and manager flag into a nested Bundle under "Bundle", using the keys
     * initView reads back, and starts the screen for a result with request code 45.
     */
    public static void startActivity(BaseActivity activity, String groupId, boolean isManager) {
        Intent intent = new Intent(activity, IMGroupMemberManagerActivity.class);
        Bundle b = new Bundle();
        b.putString("GroupId", groupId);
        b.putBoolean("isGroupManager", isManager);
        intent.putExtra("Bundle", b);
        activity.startActivityForResult(intent, 45);
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.im_activity_group_member_manager);
        super.setTitleText(getString(R.string.im_group_member_text));
        super.setLeft1Visibility(true);
        // Binding must happen before initView and setListener, which use rvList; initData runs
        // last because loading fills the adapter created in setListener.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
        // right_1 is always fetched because setListener attaches a click listener to it even when
        // it stays hidden for non-managers.
        right_1 = super.getRight1();
        //recyclerView使用基础配置
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rvList.setLayoutManager(linearLayoutManager);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("Bundle");
            if (bundle != null) {
                groupId = bundle.getString("GroupId");
                isManager = bundle.getBoolean("isGroupManager");
                // Only managers see the button; it starts disabled with the plain remove text
                // until refreshSubmit reports a non-empty selection.
                if (isManager) {
                    super.setRight1Visibility(true);
                    //设置按钮不可使用状态.
                    right_1.setEnabled(false);
                    //设置文字显示状态
                    setRightButtonSelectState();
                }
            }
        }
    }

    private void setListener() {

        // Pull-to-refresh is turned off; the reload after a removal calls downRefreshData directly
        // instead.
        rvList.setPullRefreshEnabled(false);
        rvList.setOnRefreshListener(new OnRefreshListener() {
            @Override public void onRefresh() {
                downRefreshData();
            }
        });
        rvList.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override public void onLoadMore() {
                loadMoreData();
            }
        });

        adapter = new IMGroupMemberManagerAdapter(this);
        // A click passes the member to the adapter's refreshDataSelected; null items, the group
        // owner and robots return early, so they can never be chosen for removal.
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override public void onItemClick(RecyclerView.ViewHolder vh) {
                IMGroupMemberManagerAdapter.ViewHolder viewHolder = (IMGroupMemberManagerAdapter.ViewHolder) vh;
                User clickData = adapter.getItem(viewHolder.getRealPosition());
                if (clickData == null) return;
                //群主和机器人禁止点击
                if (clickData.isImGroupRobot()|| clickData.isImGroupHost()) {
                    return;
                }
                adapter.refreshDataSelected(clickData);
            }
        });
        // The member adapter is wrapped in the LRecyclerViewAdapter that LRecyclerView takes, and
        // the adapter is given a reference to that wrapper.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        rvList.setAdapter(rvAdapter);

        right_1.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                showNoticeDialog();
            }
        });
    }

    private void initData() {
        userList = new ArrayList<>();
        autoRefreshData();
    }

    /**
     * 设置删除模式下,文字
     */
    private void setRightButtonSelectState() {
        right_1.setText(getString(R.string.im_action_remove_text));
    }

    /**
     * 提示对话框
     */
    private void showNoticeDialog() {
        // The prompt depends on the selection size: one member gives the singular text, two or
        // more the plural one, and an empty or null selection leaves the content empty.
        List<User> list = adapter.getSelectedList();
        String title = activity.getString(R.string.rc_ext_warning);
        String content = "";
        if (!BaseUtils.isEmptyList(list)) {
            if (list.size() == 1) {
                content = "确定移除该用户吗？";
            } else {
                content = "确定移除这些用户吗？";
            }
        }
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            // Confirming closes the dialog before the removal request starts.
            @Override public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                doRemoveMember();
            }
        });
    }

    /**
     * 移除群成员
     */
    private void doRemoveMember() {
        right_1.setEnabled(false);//禁止用户短时间内多次点击按钮造成同一个请求多次提交到服务器
        List<User> list = adapter.getSelectedList();
        // Builds a comma-separated id list with no trailing comma and skips null entries; for
        // example, selected ids 12 and 34 give "12,34".
        StringBuilder userIds = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            User item = list.get(i);
            if (item == null) continue;
            if (i == list.size() - 1) {
                userIds.append(item.getId());
            } else {
                userIds.append(item.getId());
                userIds.append(",");
            }
        }
        showProgress();//显示加载中
        NetHelper.getInstance().removeIMGroupMember(activity, groupId, userIds.toString(), new NetRequestCallBack() {
            @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The response data is parsed as IMRemoveGroupData; the success steps run only for
                // a non-null result whose isRes() is true.
                IMRemoveGroupData responseRes = JSON.parseObject(responseInfo.getDataObj().toString(), IMRemoveGroupData.class);
                if (responseRes != null) {
                    boolean removeSuccess = responseRes.isRes();
                    if (removeSuccess) {//如果成功
                        ToastHelper.getInstance().showShort(getString(R.string.im_group_remove_member_success));
                        setRightButtonSelectState();//设置移除态
                        right_1.setEnabled(false);//设置暂时不可操作
                        adapter.clearSelectedList();
                        // RESULT_OK tells the launching screen that the membership changed, and
                        // the list is then reloaded from the first page.
                        setResult(Activity.RESULT_OK);
                        downRefreshData();//刷新数据
                    }
                }
            }

            @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // On failure, the button text and enabled state are rebuilt from the members that
                // are still selected, which enables the button again if any remain.
                refreshSubmit(adapter.getSelectedList());
            }
        }, null);
    }

    private void loadGroupMember() {
        // On success, the fetched members either replace userList (refresh true) or are appended
        // to it.
        NetHelper.getInstance().getIMGroupUserList(activity, groupId, null, new NetRequestCallBack() {
            @Override public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                lastId = "0";
                // hasMore is cleared on every success, so a later loadMoreData only updates the
                // footer and never sends another request.
                hasMore = false;
                if (refresh) {
                    userList.clear();
                }

                List<User> loadResults = JSON.parseArray(responseInfo.getDataObj().optString("users"), User.class);
                if (!BaseUtils.isEmptyList(loadResults)) {
                    userList.addAll(loadResults);
                }
                adapter.setList(userList);
                // If the member list is empty after the update, the error view is shown; otherwise
                // it is hidden.
                if (BaseUtils.isEmptyList(userList)) {
                    showError();//加载失败
                } else {
                    dismissError();
                }
                refreshLoadMoreState(hasMore);
                loadSuccess();

            }

            @Override public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Failure handling is passed to the helper with the current lastId, and its reload
                // callback repeats this same request.
                loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override public void onReload() {
                        loadGroupMember();
                    }
                });
            }
        }, null);
    }

    /**
     * 改变右上角按钮的状态
     *
     * @param seletedList
     */
    public void refreshSubmit(List<User> seletedList) {
        // Example: three selected members show the counted remove text with "3" and enable the
        // button; none restores the plain text and disables it.
        int size = BaseUtils.getListSize(seletedList);
        if (size > 0) {
            right_1.setText(getString(R.string.im_action_remove_text_num, String.valueOf(size)));
        } else {
            right_1.setText(getString(R.string.im_action_remove_text));
        }
        //如果列表项个数不为0则可选,为0.则不可选
        right_1.setEnabled(size>0);
    }

    /**
     * The first load shows progress and then runs a full refresh from lastId "0".
     */
    @Override public void autoRefreshData() {
        showProgress();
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

    /**
     * These three methods pass list completion, footer and failure state to RefreshLoadMoreHelper
     * for this activity's rvList.
     */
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
