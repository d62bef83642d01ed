/*
 * Drives a paged topic list for an ITopicListView. initAdapter builds the list and its adapters,
 * and refreshes and page loads then fetch through NetHelper.getTopicList with a lastId cursor and
 * merge each reply in refreshData. A refresh resets the cursor to "0" and bumps refreshCount, so
 * page replies begun before it are ignored. The hasMore flag from each reply decides whether
 * loadMoreData requests another page or just tells the view there is nothing more. After each
 * change the empty-state view is shown or hidden, depending on whether the list is empty.
 */
package com.ixtelor.ejj.module.topic.list.presenter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.topic.detail.view.TopicDetailActivity;
import com.ixtelor.ejj.module.topic.list.adapter.TopicListRecyclerAdapter;
import com.ixtelor.ejj.module.topic.list.view.ITopicListView;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.search.view.TopicSearchActivity;
import com.ixtelor.ejj.module.topic.utils.TopicHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class TopicListPresenter implements ITopicListPresenter, BaseData {

    private ITopicListView topicListView;

    private TopicListRecyclerAdapter topicAdapter;
    /**
     * Backing list shared with topicAdapter; it stays null until initAdapter runs, so every data
     * call needs initAdapter first.
     */
    private List<Topic> topicList;
    /**
     * Paging cursor sent with each request; downRefreshData sets it to "0", and each reply
     * replaces it with the server's lastId.
     */
    private String lastId;
    /**
     * Counts refreshes so loadData can tell whether a refresh began while its page was in flight;
     * it is only compared for equality.
     */
    private int refreshCount;
    /**
     * Starts false, so loadMoreData fetches nothing until a reply reports more pages.
     */
    private boolean hasMore;
    private int resNullData;
    private String tipsNullData;

    public TopicListPresenter(ITopicListView topicListView) {
        this.topicListView = topicListView;

        BaseActivity activity = topicListView.getBaseActivity();

        // The empty-state image and text are resolved once here and reused by refreshNullData.
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = activity.getString(R.string.null_data_content);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // When TopicHelper returns true, the empty state is recomputed from the current list.
        if (TopicHelper.getInstance().onActivityResultList(requestCode, resultCode, data, topicList, topicAdapter)) {
            refreshNullData();
        }
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = topicListView.getBaseActivity();

        topicList = new ArrayList<>();
        topicAdapter = new TopicListRecyclerAdapter(activity , topicList);

        RecyclerViewHelper.getInstance().setItemClickListener(topicAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The position comes from the holder's getRealPosition and is looked up in
                // topicAdapter, not in the wrapping adapter.
                int position = ((TopicListRecyclerAdapter.ViewHolder) holder).getRealPosition();
                Topic temp = topicAdapter.getItem(position);
                TopicDetailActivity.startActivity(topicListView.getBaseActivity(), temp);
            }
        });

        // The view is given the wrapping LRecyclerViewAdapter, and topicAdapter keeps a reference
        // to it through setRvAdapter.
        LRecyclerViewAdapter rvAdapter = new LRecyclerViewAdapter(topicAdapter);

        topicAdapter.setRvAdapter(rvAdapter);
        topicListView.setAdapter(rvAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Shows progress first, then takes the same path as a pull-down refresh.
        topicListView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        // refreshData's isLoadRefresh check reads this reset cursor to decide on clearing the
        // list, and bumping refreshCount makes in-flight page loads discard their replies.
        lastId = "0";
        refreshCount++;
        getData();
    }

    @Override
    public void loadMoreData() {
        if (hasMore) {
            loadData();
        } else {
            // No request is made; the view is only told that there is nothing more to load.
            topicListView.refreshLoadMoreState(false);
        }
    }

    /**
     * The success reply is applied without a refreshCount check. On failure the view gets a reload
     * callback that reruns getData with the current lastId, and a second reload callback is passed
     * to NetHelper directly.
     */
    private void getData() {
        NetHelper.getInstance().getTopicList(topicListView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                topicListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getData();
                    }
                });
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    private void loadData() {
        // Captured before the request so the reply can be compared later; for example, it captures
        // 2, the user refreshes to 3, and the reply is dropped.
        final int requestCount = refreshCount;
        NetHelper.getInstance().getTopicList(topicListView.getBaseActivity(), lastId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Dropped when a refresh started after this request; its reply replaces the list.
                if (requestCount == refreshCount) {
                    refreshData(responseInfo.getDataObj());
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Reload reruns loadData with whatever lastId holds at that moment.
                topicListView.loadFailure(lastId, responseInfo, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        loadData();
                    }
                });
            }
        }, null);
    }

    private void refreshData(JSONObject dataObj) {
        LogUtil.i("refreshData");

        // Must run before lastId is overwritten below, because the check reads the cursor held
        // when the reply arrives.
        if (BaseUtils.isLoadRefresh(lastId)) {
            topicList.clear();
        }

        lastId = dataObj.optString("lastId");
        // optBoolean returns false for a missing key, so a reply without hasMore stops further
        // page loads.
        hasMore = dataObj.optBoolean("hasMore");

        // The list field is parsed by fastjson into Topic objects, which are appended only when
        // BaseUtils.isEmptyList reports a non-empty result.
        List<Topic> resultList = JSON.parseArray(dataObj.optString("list"), Topic.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            topicList.addAll(resultList);
        }

        // Notifies with the whole data set, since one reply can both clear and append.
        topicAdapter.notifyDataSetChanged();

        refreshNullData();

        // Reported to the view only after the list and the empty state are updated.
        topicListView.loadSuccess();
    }

    private void refreshNullData() {
        // An empty list shows the image and text resolved in the constructor; any content hides
        // the error view.
        if (BaseUtils.isEmptyList(topicList)) {
            topicListView.showError(resNullData, tipsNullData);
        } else {
            topicListView.dismissError();
        }
    }

    @Override
    public void doSearch() {
        TopicSearchActivity.startActivity(topicListView.getBaseActivity());
    }
}
