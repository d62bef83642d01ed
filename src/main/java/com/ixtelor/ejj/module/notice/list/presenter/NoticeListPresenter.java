/*
 * Holds the notice list's data and drives its view. initAdapter builds the shared list and adapter
 * chain. Refreshes fetch the first page with getData, and paging fetches the next page with
 * loadData, starting from lastId. Both replies pass through refreshData, which clears the list on
 * a refresh, stores the reply's cursor and hasMore flag, appends the parsed articles, redraws and
 * toggles the empty-data notice. initAdapter must run before any reply arrives, because
 * refreshData writes into noticeList and noticeListAdapter.
 */
package com.ixtelor.ejj.module.notice.list.presenter;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.notice.list.adapter.NoticeListRecyclerAdapter;
import com.ixtelor.ejj.module.notice.list.view.INoticeListView;
import com.ixtelor.ejj.module.notice.model.Notice;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NoticeListPresenter implements INoticeListPresenter, BaseData {

    private NoticeListRecyclerAdapter noticeListAdapter;
    private INoticeListView noticeListView;
    private LRecyclerViewAdapter rvAdapter;
    private List<Notice> noticeList;
    /**
     * Paging cursor: "0" after downRefreshData, otherwise the lastId of the latest reply; loadData
     * sends it, and failures hand it to the view.
     */
    private String lastId;
    /**
     * Incremented on every refresh; loadData captures it to spot page replies that a newer refresh
     * has overtaken.
     */
    private int refreshCount;

    private String categoryId;
    /**
     * Taken from the latest reply and false until one arrives, so before the first page
     * loadMoreData only resets the load-more state.
     */
    private boolean hasMore;

    private int resNullData;
    private String tipsNullData;

    public NoticeListPresenter(INoticeListView noticeListView) {
        this.noticeListView = noticeListView;

        resNullData = R.mipmap.icon_null_data;
        tipsNullData = noticeListView.getBaseActivity().getString(R.string.tips_notice_list_null_data);
    }

    @Override
    public void initAdapter() {
        noticeList = new ArrayList<>();
        noticeListAdapter = new NoticeListRecyclerAdapter(noticeListView.getBaseActivity(), noticeList);
        rvAdapter = new LRecyclerViewAdapter(noticeListAdapter);
        noticeListAdapter.setRvAdapter(rvAdapter);

        noticeListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        noticeListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Resets the cursor before the request; refreshData tests it with isLoadRefresh before the
        // reply overwrites it.
        lastId = "0";
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();

        } else {
            noticeListView.refreshLoadMoreState(false);
        }
    }

    private void getData() {
        NetHelper.getInstance().getNoticeList(noticeListView.getBaseActivity(), categoryId, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Passes the current cursor and a retry hook to the view; onReload reruns getData
                // for the same category.
                noticeListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        getData();
                    }

                });
            }
        }, null);
    }

    private void loadData() {
        // Snapshot compared in onSuccess; for example, a page requested at count 2 is ignored if a
        // pull-down has since raised the count to 3.
        final int requestCount = refreshCount;
        NetHelper.getInstance().loadNoticeList(noticeListView.getBaseActivity(), categoryId, lastId, new NetRequestCallBack() {

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // A refresh started after this request; its reply replaces the whole list.
                if (requestCount != refreshCount) {
                    return;
                }
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                noticeListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {

                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        // Checked before lastId is overwritten below, so it sees the cursor this request was made
        // with.
        if (BaseUtils.isLoadRefresh(lastId)) {
            noticeList.clear();
        }

        lastId = dataObj.optString("lastId");
        // optBoolean yields false when hasMore is missing, so such a reply ends paging.
        hasMore = dataObj.optBoolean("hasMore");

        JSONArray jsonArray = dataObj.optJSONArray("articles");
        // Stays null when the reply has no articles array; the emptiness check below guards the
        // append.
        List<Notice> noticeListTemp = null;
        if (jsonArray != null) {
            noticeListTemp = JSON.parseArray(jsonArray.toString(), Notice.class);
        }

        if (!BaseUtils.isEmptyList(noticeListTemp)) {
            noticeList.addAll(noticeListTemp);
        }

        // Runs after the clear and the append, so the redraw sees the final list.
        noticeListAdapter.notifyDataSetChanged();

        refreshNullData();

        noticeListView.loadSuccess();
    }

    /**
     * Shows the empty-data image and text when the list is empty after a reply, and hides them
     * otherwise.
     */
    private void refreshNullData() {
        if (BaseUtils.isEmptyList(noticeList)) {
            noticeListView.showError(resNullData, tipsNullData);

        } else {
            noticeListView.dismissError();
        }
    }

}
