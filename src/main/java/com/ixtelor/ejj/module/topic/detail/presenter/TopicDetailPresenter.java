/*
 * Drives the topic detail screen: it holds the current topic, shows its info and pictures, and
 * pages through the topic's feed list. initAdapter must run before setTopic or any load, because
 * both write to adapters it creates. A refresh resets lastId to "0", and the response then
 * replaces both the topic and the list. Later pages append, using the lastId and hasMore returned
 * by the previous response. Deletions and results from other screens adjust the topic's feed count
 * and set isEdit, which callers read to learn that the topic changed.
 */
package com.ixtelor.ejj.module.topic.detail.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.adapter.DynamicListRecyclerAdapter;
import com.ixtelor.ejj.module.dynamic.interfaces.OnDynamicChangeResultListener;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.publish.utils.DynamicPublishHelper;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.topic.detail.view.ITopicDetailView;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class TopicDetailPresenter implements ITopicDetailPresenter, BaseData {
    private ITopicDetailView topicDetailView;

    /**
     * Set to true whenever the feed count is changed here; nothing in this class sets it back to
     * false.
     */
    private boolean isEdit;
    private Topic topic;

    private MediaListRecyclerAdapter mediaAdapter;
    private DynamicListRecyclerAdapter dynamicListAdapter;
    private LRecyclerViewAdapter rvAdapter;

    private List<Dynamic> dynamicList;
    /**
     * Paging cursor: "0" marks a refresh; otherwise it holds the value the server last returned.
     */
    private String lastId;
    private boolean hasMore;

    public TopicDetailPresenter(ITopicDetailView topicDetailView) {
        this.topicDetailView = topicDetailView;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void setTopic(Topic topic) {
        this.topic = topic;

        topicDetailView.refreshInfo(topic);
        // Needs mediaAdapter, which initAdapter creates, so setTopic cannot come before
        // initAdapter.
        refreshMedia(topic.getPicFiles());
    }

    private void refreshMedia(List<MFile> mFileListTemp) {
        mediaAdapter.setData(mFileListTemp);
        mediaAdapter.notifyDataSetChanged();
    }

    @Override
    public Topic getTopic() {
        return topic;
    }

    @Override
    public void initAdapter() {
        final BaseActivity activity = topicDetailView.getBaseActivity();

        mediaAdapter = new MediaListRecyclerAdapter(activity, null);
        RecyclerViewHelper.getInstance().setItemClickListener(mediaAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The topic is read at click time, so after a refresh replaces it, clicks index
                // into the new picture list.
                List<MFile> mFileList = topic.getPicFiles();
                MediaUtils.doFileClick(activity, mFileList, mFileList.get(holder.getAdapterPosition()));
            }
        });
        topicDetailView.setMediaAdapter(mediaAdapter);

        dynamicList = new ArrayList<>();
        dynamicListAdapter = new DynamicListRecyclerAdapter(activity, dynamicList);
        dynamicListAdapter.setOnActionListener(DynamicHelper.getInstance().getOnDynamicActionListenerList(activity));
        dynamicListAdapter.setOnDynamicChangeResultListener(new OnDynamicChangeResultListener() {
            @Override
            public void onDeleteSuccess() {
                // Re-checks whether the now shorter list is empty, then lowers the topic's count;
                // for example, a feedNum of 5 becomes 4.
                super.onDeleteSuccess();
                refreshNullData();

                topic.setFeedNum(topic.getFeedNum() - 1);
                isEdit = true;
            }
        });
        // The wrapper takes the list adapter, and the list adapter keeps a reference back to the
        // wrapper.
        rvAdapter = new LRecyclerViewAdapter(dynamicListAdapter);
        dynamicListAdapter.setRvAdapter(rvAdapter);

        topicDetailView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        topicDetailView.showProgress();

        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // Setting the cursor to "0" is what refreshData checks, via BaseUtils.isLoadRefresh, to
        // treat the next response as a refresh.
        lastId = "0";

        getData();
    }

    @Override
    public void loadMoreData() {
        // hasMore comes from the last response. When it is false, the view is told to stop
        // load-more and no request is sent.
        if (hasMore) {
            loadData();
        } else {
            topicDetailView.refreshLoadMoreState(false);
        }
    }

    /**
     * Sends the same request as loadData; the two differ only in which method a reload retries.
     */
    private void getData() {
        NetHelper.getInstance().getTopicDetail(topicDetailView.getBaseActivity(), topic, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Passes the view lastId, which is the cursor of the failed request, together with
                // the response.
                topicDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, null);
    }

    private void loadData() {
        NetHelper.getInstance().getTopicDetail(topicDetailView.getBaseActivity(), topic, lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                topicDetailView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData：" + lastId);

        // On a refresh, the topic is replaced from "detail", which updates the info and pictures
        // through setTopic. Old rows are dropped before the new page is appended.
        if (BaseUtils.isLoadRefresh(lastId)) {
            setTopic(JSON.parseObject(dataObj.optString("detail"), Topic.class));
            dynamicList.clear();
        }

        // Stores the cursor and flag for the next loadMoreData. With org.json, a missing lastId
        // becomes an empty string and a missing hasMore becomes false, which stops paging.
        lastId = dataObj.optString("lastId");
        hasMore = dataObj.optBoolean("hasMore");
        List<Dynamic> resultList = JSON.parseArray(dataObj.optString("feeds"), Dynamic.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            dynamicList.addAll(resultList);
        }
        dynamicListAdapter.notifyDataSetChanged();

        // Runs after every load so the view's empty state matches the list.
        refreshNullData();
        topicDetailView.loadSuccess();
    }

    private void refreshNullData() {
        topicDetailView.refreshNullData(BaseUtils.isEmptyList(dynamicList));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When DynamicHelper reports that it handled the result, the topic gains one feed (for
        // example, 5 becomes 6) and is marked as edited.
        if (DynamicHelper.getInstance().onActivityResultDynamicList(requestCode, resultCode, data, dynamicList, dynamicListAdapter, null, null)) {
            refreshNullData();

            topic.setFeedNum(topic.getFeedNum() + 1);
            isEdit = true;
        }
    }

    @Override
    public void doPublish() {
        // Sets the default flag on the shared topic object itself, then opens the publish view
        // with that same object.
        topic.setDefault(true);
        DynamicPublishHelper.getInstance().showPublishViewDefault(topicDetailView.getBaseActivity(), topic);
    }
}
