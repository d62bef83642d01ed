/*
 * Shows a paged list of notices in a pull-to-refresh list, fetching dynamic messages instead when
 * the host activity's openType is 1. initData registers a receiver for the reset action and reads
 * openType; initView must run before any data arrives, because it creates messageList and the
 * adapter that share that list. loadData and downRefreshData fetch the first page, loadMoreData
 * fetches the next one from the lastId cursor, and refreshData merges each response into
 * messageList and updates the empty state and load-more footer. Tapping a row marks it read on the
 * server, updates that row and broadcasts the reset action.
 */
package com.ixtelor.ejj.module.im.notification.view.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.decoration.DividerItemDecoration;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.SizeUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseFragment;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.conversation.view.fragment.IMConversationMessageFragment;
import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;
import com.ixtelor.ejj.module.im.model.notification.NotificationRes;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.im.notification.view.adapter.IMNotificationMessageAdapter;
import com.ixtelor.ejj.module.im.utils.JumpPageHelper;
import com.ixtelor.ejj.utils.RefreshLoadMoreHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IMNotificationMessageFragment extends BaseFragment {

    @BindView(R.id.rv_notification_message)
    LRecyclerView rvNotificationMessage;

    IMNotificationMessageAdapter adapter;
    LRecyclerViewAdapter rvAdapter;
    List<IMMarqueeMeta> messageList;
    /**
     * Paging cursor: "0" requests the first page, and afterwards it holds the lastId returned by
     * the server for the next request.
     */
    String lastId = "0";
    /**
     * Set from each successful response; loadMoreData only fetches when it is true.
     */
    boolean hasMore;
    /**
     * True means the next response replaces messageList, and false means the response is appended
     * to it.
     */
    boolean refresh = true;

    /**
     * Copied from IMNotificationActivity in initData; 1 selects the dynamic-message endpoint, and
     * any other value (including the default 0) selects notifications.
     */
    int openType;

    @Override
    public String getFragmentName() {
        return "通知";
    }

    @Override
    public int getContentViewResourceId() {
        return R.layout.im_fragment_notification_messages_list;
    }


    @Override
    public void initData(Bundle arguments) {
        // Registered here and unregistered in onDestroy, so each fragment instance holds exactly
        // one registration; the same action is sent by setReadState.
        refreshMessageReceiver = new IMConversationMessageFragment.RefreshMessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.ixtelor.ejj.action.reset");
        activity.registerReceiver(refreshMessageReceiver, filter);

        if (activity instanceof IMNotificationActivity) {
            openType = ((IMNotificationActivity) activity).openType;
        }
    }

    /**
     * Does nothing when not logged in; otherwise it rewinds the cursor so that the response clears
     * the list rather than extending it.
     */
    public void downRefreshData() {
        if (BaseInfo.isLogin()) {
            lastId = "0";
            refresh = true;
            getData();
        }
    }

    /**
     * Skips the request entirely when BaseInfo.me is null. The current lastId is sent as the
     * cursor, and the refresh flag chosen by the caller decides how refreshData treats the result.
     */
    private void getData() {
        if (BaseInfo.me != null) {
            if (openType == 1) {// 打开动态消息
                NetHelper.getInstance().getDynamicMessage(getBaseActivity(), lastId,
                        new NetRequestCallBack() {
                            @Override
                            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                resetUnread();
                                refreshData(responseInfo.getDataObj());
                            }

                            @Override
                            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                // The helper receives the cursor in use, and its reload callback
                                // reruns getData with the same lastId and refresh flag.
                                loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                                    @Override
                                    public void onReload() {
                                        getData();
                                    }
                                });
                            }
                        }, null);
            } else {
                NetHelper.getInstance().getNotificationMessages(getBaseActivity(), lastId,
                        new NetRequestCallBack() {
                            @Override
                            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                resetUnread();
                                refreshData(responseInfo.getDataObj());
                            }

                            @Override
                            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                                loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                                    @Override
                                    public void onReload() {
                                        getData();
                                    }
                                });
                            }
                        }, null);
            }

        }
    }

    private void resetUnread() {
    }

    /**
     * Example: with 20 rows shown, a pull-down sets refresh, so 10 returned notices leave 10 rows;
     * a later load-more with refresh false appends the next 10 to give 20. If parsing yields null,
     * lastId and hasMore keep their old values and the list is only cleared when refresh is set.
     */
    private void refreshData(JSONObject dataObj) {
        NotificationRes data = JSON.parseObject(dataObj.toString(), NotificationRes.class);
        if (refresh) {
            messageList.clear();
        }
        if (data != null) {
            lastId = data.getLastId();
            hasMore = data.isHasMore();

            List<IMMarqueeMeta> resultList = data.getNotices();
            if (!BaseUtils.isEmptyList(resultList)) {
                messageList.addAll(resultList);
            }
        }
        // Passes the same list instance the adapter was created with, so the adapter sees both the
        // clear and the additions.
        adapter.setList(messageList);

        if (BaseUtils.isEmptyList(messageList)) {
            showError(resNullData, tipsNullData);
        } else {
            dismissError();
        }

        refreshLoadMoreState(hasMore);
        loadSuccess();
    }

    /**
     * When there is nothing more, it only updates the footer state, so a load-more gesture ends
     * without a request.
     */
    public void loadMoreData() {
        if (hasMore) {
            refresh = false;
            getData();
        } else {
            refreshLoadMoreState(hasMore);
        }
    }

    @Override
    public void autoRefreshData() {
        super.autoRefreshData();
        loadData();
    }

    @Override
    public void initView(View layout_root) {
        ButterKnife.bind(this, layout_root);

        resNullData = R.mipmap.icon_im_empty_list;
        tipsNullData = getBaseActivity().getString(R.string.im_notification_message_none);

        rvNotificationMessage.setPullRefreshEnabled(true);
        rvNotificationMessage.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                downRefreshData();
            }
        });
        rvNotificationMessage.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadMoreData();
            }
        });
        rvNotificationMessage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecorationLinear = DividerItemDecoration.getDefault();
        itemDecorationLinear.setDivider(new ColorDrawable(activity.getResColor(R.color.main_line)));
        itemDecorationLinear.setDividerHeight(SizeUtils.getAutoHeight(activity.getResDimension(R.dimen.line_width)));
        rvNotificationMessage.addItemDecoration(itemDecorationLinear);

        RefreshLoadMoreHelper.getInstance().setStyle(rvNotificationMessage);

        // This list is shared with the adapter and mutated in place by refreshData and
        // restoreMessageList.
        messageList = new ArrayList<>();
        adapter = new IMNotificationMessageAdapter(getContext(), messageList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMNotificationMessageAdapter.ViewHolder temp = (IMNotificationMessageAdapter.ViewHolder) holder;
                // Looks the item up by the holder's real position, not its adapter position,
                // because the adapter is wrapped by LRecyclerViewAdapter below.
                IMMarqueeMeta meta = adapter.getItem(temp.getRealPosition());
                if (meta != null) {
                    // The holder is kept so that resetTempHolderState can update this row once the
                    // read-status call succeeds; the page jump starts right away without waiting
                    // for that call.
                    adapter.setTempHolder(temp);
                    setReadState(meta.getId());
                    JumpPageHelper.getInstance().jump(activity, meta.getType(), meta.getAction());
                }
            }
        });

        rvAdapter = new LRecyclerViewAdapter(adapter);
        // The inner adapter keeps a reference to its wrapper.
        adapter.setRvAdapter(rvAdapter);
        rvNotificationMessage.setAdapter(rvAdapter);
    }

    /**
     * Ignores null or empty ids. On success it updates the tapped row and broadcasts the reset
     * action, which reaches the receivers registered in initData, including this fragment's own. A
     * failed call changes nothing.
     */
    private void setReadState(final String noticeId) {
        if (BaseUtils.isEmptyString(noticeId)) {
            return;
        }
        NetHelper.getInstance().setNoticeReadStatus(activity, noticeId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                adapter.resetTempHolderState(noticeId);

                Intent intent = new Intent();
                intent.setAction("com.ixtelor.ejj.action.reset");
                intent.putExtra("msg", "简单的消息");
                activity.sendBroadcast(intent);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    @Override
    public void loadData() {
        downRefreshData();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void onVisibleToUser(boolean isVisibleToUser) {
        super.onVisibleToUser(isVisibleToUser);
        // The empty-list placeholder is shown only while the fragment is visible and is always
        // hidden when it is not.
        if (isVisibleToUser) {
            if (BaseUtils.isEmptyList(messageList)) {
                showError(resNullData, tipsNullData);
            } else {
                dismissError();
            }
        } else {
            dismissError();
        }
    }

    public void loadSuccess() {
        RefreshLoadMoreHelper.getInstance().loadComplete(activity, rvNotificationMessage);
    }


    public void refreshLoadMoreState(boolean hasMore) {
        RefreshLoadMoreHelper.getInstance().refreshLoadMoreState(activity, rvNotificationMessage, hasMore);
    }

    public void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {
        RefreshLoadMoreHelper.getInstance().loadFailure(lastId, activity, rvNotificationMessage, responseInfo, failCallBack);
    }

    public void resetNewState() {
        adapter.resetNewState();
    }

    public void setVisible(boolean isVisible) {
    }

    IMConversationMessageFragment.RefreshMessageReceiver refreshMessageReceiver;

    /**
     * Empties both the adapter and the shared list before reloading, so stale rows disappear even
     * if the reload is skipped because the user is not logged in.
     */
    public void restoreMessageList() {
        adapter.clearList(new ArrayList<IMMarqueeMeta>());
        messageList.clear();
        downRefreshData();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(refreshMessageReceiver);
    }

    /**
     * Set in initView and used as the image and text of the empty-list placeholder.
     */
    private int resNullData;
    private String tipsNullData;
}
