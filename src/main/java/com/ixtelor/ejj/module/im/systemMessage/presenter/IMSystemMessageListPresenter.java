/*
 * Drives a paged list of system messages. initAdapter must run first: it creates the backing list
 * and the adapter, wraps them for the view, and wires item taps. A tap marks the message read on
 * the server and opens either a group page or a generic target. downRefreshData restarts paging
 * from lastId "0", and loadMoreData continues from the last cursor while the server reports more.
 * Both go through loadData, whose refresh flag decides whether the old items are replaced or
 * appended to.
 */
package com.ixtelor.ejj.module.im.systemMessage.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupDetailActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupJoinExamineActivity;
import com.ixtelor.ejj.module.im.model.marquee.IMNotificationMeta;
import com.ixtelor.ejj.module.im.systemMessage.meta.IMSystemMessageMeta;
import com.ixtelor.ejj.module.im.systemMessage.meta.IMSystemMessageRes;
import com.ixtelor.ejj.module.im.systemMessage.presenter.base.ISystemMessageListPresenter;
import com.ixtelor.ejj.module.im.systemMessage.view.adapter.IMSystemMessageListAdapter;
import com.ixtelor.ejj.module.im.systemMessage.view.base.ISystemMessageListView;
import com.ixtelor.ejj.module.im.utils.JumpPageHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

public class IMSystemMessageListPresenter implements ISystemMessageListPresenter {
    private ISystemMessageListView listView;
    private IMSystemMessageListAdapter adapter;
    private List<IMSystemMessageMeta> messageList;
    /**
     * Taken from the latest response. It is false until a load succeeds, so loadMoreData does
     * nothing before the first page.
     */
    private boolean hasMore;
    /**
     * Paging cursor that the server returns and that is sent back on the next request; "0" means
     * start from the top.
     */
    private String lastId;
    /**
     * Set by downRefreshData and cleared by loadMoreData; it stays set across retries, so a reload
     * repeats the same kind of load.
     */
    private boolean refresh;

    public IMSystemMessageListPresenter(ISystemMessageListView listView) {
        this.listView = listView;
    }

    @Override
    public void initAdapter() {
        messageList = new ArrayList<IMSystemMessageMeta>();
        adapter = new IMSystemMessageListAdapter(listView.getBaseActivity(), messageList);
        RecyclerViewHelper.getInstance().setItemClickListener(adapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                IMSystemMessageListAdapter.ViewHolder temp = (IMSystemMessageListAdapter.ViewHolder) holder;
                // The position comes from the holder's real position, not the wrapper's adapter
                // position, so it indexes messageList directly.
                IMSystemMessageMeta meta = adapter.getItem(temp.getRealPosition());
                if (meta == null) return;

                final String noticeId = meta.getId();
                //处理未读状态
                adapter.setTempHolder(temp);
                resetReadState(noticeId);

                //跳转
                if(meta.getGroupVerifyUsing() == 1){
                    if(meta.getIsVerifed() == 0){
                        adapter.setTempViewHolder(holder);
                        IMGroupJoinExamineActivity.startActivity(listView.getBaseActivity(),noticeId,meta.getGroupId(),12);
                    }else if(meta.getIsVerifed() == 1){
                        IMGroupDetailActivity.startActivity(listView.getBaseActivity(),meta.getGroupId());
                    }
                }else {
                    int type = meta.getType();
                    IMNotificationMeta action = meta.getAction();
                    JumpPageHelper.getInstance().jump(listView.getBaseActivity(), type, action);
                }
            }
        });
        // The wrapper adapter is what the view receives, and the inner adapter keeps a reference
        // to it.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(adapter);
        adapter.setRvAdapter(rvAdapter);
        listView.setAdapter(rvAdapter);
    }

    private void resetReadState(final String noticeId) {
        // Messages without an id are not reported as read.
        if (BaseUtils.isEmptyString(noticeId)) return;
        NetHelper.getInstance().setNoticeReadStatus(listView.getBaseActivity(), noticeId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only a successful server update clears the row's unread mark and sends the reset
                // broadcast; failures are ignored.
                adapter.resetTempHolderState(noticeId);

                Intent intent = new Intent();
                intent.setAction("com.ixtelor.ejj.action.reset");
                intent.putExtra("msg", "简单的消息");
                listView.getBaseActivity().sendBroadcast(intent);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    @Override
    public void downRefreshData() {
        listView.showProgress();
        // Resetting the cursor before loadData makes the request fetch the first page again.
        lastId = "0";
        refresh = true;
        loadData();
    }

    @Override
    public void loadData() {
        NetHelper.getInstance().getSystemMessageList(listView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMSystemMessageRes data = JSONObject.parseObject(responseInfo.getDataObj().toString(), IMSystemMessageRes.class);
                // The old items are cleared only once the new response has arrived, so a failed
                // refresh keeps showing the previous list.
                if (refresh) messageList.clear();
                // If the response parses to null, lastId and hasMore keep their previous values
                // and nothing is added.
                if (data != null) {
                    lastId = data.getLastId();
                    hasMore = data.isHasMore();
                    List<IMSystemMessageMeta> resultList = data.getNotices();
                    if (!BaseUtils.isEmptyList(resultList)) messageList.addAll(resultList);
                }
                adapter.notifyDataSetChanged();

                // The empty state is shown only when the combined list is empty, not when one page
                // comes back empty.
                if (BaseUtils.isEmptyList(messageList)) listView.showError();
                else listView.dismissError();
                listView.refreshLoadMoreState(hasMore);
                listView.loadSuccess();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The current cursor is passed to the view's failure handling, and the reload
                // callback retries the same request with the same refresh flag.
                listView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    @Override
    public void loadMoreData() {
        // When nothing more is available, no request is made and the view is told to stop offering
        // load-more.
        if (hasMore) {
            refresh = false;
            loadData();
        } else listView.refreshLoadMoreState(false);
    }

    @Override
    public void refreshListState(String noticeId) {
        adapter.refreshListState(noticeId);
    }
}
