/*
 * Runs topic search for a search screen. It builds the result adapter over its own list, turns
 * each non-empty text edit into a network search, and replaces the list contents when the newest
 * response arrives. The view supplies the input text and the activity, and shows the cancel
 * button, the empty state and progress. initAdapter has to run before any search response comes
 * back, because the success handler writes into the list and adapter it creates. Tapping a row
 * either returns the topic to the caller or opens its details, depending on the choice flag.
 */
package com.ixtelor.ejj.module.topic.search.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.topic.detail.view.TopicDetailActivity;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.search.adapter.TopicSearchRecyclerAdapter;
import com.ixtelor.ejj.module.topic.search.view.ITopicSearchView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题搜索业务处理
 */
public class TopicSearchPresenter implements ITopicSearchPresenter, BaseData {

    private int resNullData;            // 话题搜索无数据图片
    private String tipsNullData;        // 话题搜索无数据提示

    private ITopicSearchView topicSearchView;          // 话题搜索页面回调
    private boolean isChoose;                   // 是否是选择话题模式
    private TopicSearchRecyclerAdapter searchAdapter; // 话题搜索adapter
    private List<Topic> searchList;                   // 话题搜索data
    private int searchSeq;                            // 最近一次搜索的序号

    public TopicSearchPresenter(ITopicSearchView topicSearchView) {
        this.topicSearchView = topicSearchView;
        resNullData = R.mipmap.icon_null_data;
        tipsNullData = topicSearchView.getBaseActivity().getString(R.string.tips_null_data_search);
    }

    /**
     * 设置话题搜索是否为选择模式
     */
    public void setChoose(boolean isChoose) {
        // The flag is read only when a row is tapped, so it can be set at any time before that.
        this.isChoose = isChoose;
    }

    /**
     * 获取搜索的关键字改变TextWatcher
     */
    public TextWatcher getSearchTextWatcher() {

        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty input starts no request, so the list keeps showing the last results;
                // searches started by typing never show progress.
                if (s.length() > 0) {
                    doSearch(false);
                }

                // 刷新取消搜索UI状态
                refreshCancelState();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

    }

    /**
     * 刷新取消搜索UI状态
     */
    private void refreshCancelState() {
        boolean isEmptyInput = BaseUtils.isEmptyString(topicSearchView.getSearchInputContent());
        // The cancel button is shown and usable only while there is text to clear.
        topicSearchView.refreshCancelSearchVisible(!isEmptyInput);
        topicSearchView.refreshCancelSearchEnable(!isEmptyInput);
    }

    /**
     * 话题搜索初始化
     */
    public void initAdapter() {
        BaseActivity activity = topicSearchView.getBaseActivity();
        searchList = new ArrayList<>();
        searchAdapter = new TopicSearchRecyclerAdapter(activity, searchList);

        // 话题item点击监听
        RecyclerViewHelper.getInstance().setItemClickListener(searchAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The holder's corrected position is used as the data index, so rows shifted by
                // headers still map to the right topic.
                int position = ((TopicSearchRecyclerAdapter.ViewHolder) holder).getRealPosition();
                Topic temp = searchAdapter.getItem(position);

                if (isChoose) {
                    // 如果可以选择话题
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The topic goes back as JSON under the key Topic, inside a bundle stored
                    // under the extra Bundle; a caller reading the result must use the same keys
                    // and parse the JSON back.
                    bundle.putString("Topic", JSON.toJSONString(temp));
                    intent.putExtra("Bundle", bundle);
                    activity.setResult(Activity.RESULT_OK, intent);
                    // Finishing here delivers RESULT_OK with this intent to whichever screen
                    // started this one for a result.
                    activity.finish();
                } else {
                    // 如果不可以选择话题, 那么就进入话题详情
                    TopicDetailActivity.startActivity(topicSearchView.getBaseActivity(), temp);
                }

            }
        });

        // 话题adapter绑定
        topicSearchView.setAdapter(searchAdapter);

    }

    /**
     * 执行搜索
     */
    public void doSearch(final boolean isNeedShowProgress) {
        String keyword = topicSearchView.getSearchInputContent();

        if (isNeedShowProgress) {
            topicSearchView.showProgress();
        }

        // Typing starts one request per edit; only the latest request's success replaces the
        // whole list, so older responses that arrive later are ignored.
        final int seq = ++searchSeq;
        NetHelper.getInstance().doTopicSearch(
                topicSearchView.getBaseActivity(),
                keyword,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        if (seq != searchSeq) {
                            return;
                        }

                        // 刷新列表数据
                        searchList.clear();
                        // Items are parsed as Topic objects from the list field of the response
                        // data; an empty result leaves the cleared list empty, which then shows
                        // the empty-data tip.
                        List<Topic> resultList = JSON.parseArray(responseInfo.getDataObj().optString("list"), Topic.class);
                        if (!BaseUtils.isEmptyList(resultList)) {
                            searchList.addAll(resultList);
                        }
                        // The list is cleared and refilled in place because the adapter holds this
                        // same list object.
                        searchAdapter.notifyDataSetChanged();
                        // 刷新空数据样式
                        refreshNullData();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A reload repeats the search with the same progress setting, re-reads
                        // whatever text is in the field at that moment, and takes a new sequence
                        // number.
                        doSearch(isNeedShowProgress);
                    }
                }
        );

    }

    /**
     * 刷新话题无数据样式
     */
    private void refreshNullData() {
        boolean isNullData = BaseUtils.isEmptyList(searchList);
        if (isNullData) {
            topicSearchView.showError(resNullData, tipsNullData);
        } else {
            topicSearchView.dismissError();
        }
    }

    /**
     * 执行取消搜索
     */
    public void doCancelSearch() {
        // Only empties the input field; neither the result list nor the cancel button is changed
        // directly here.
        topicSearchView.getSearchInputView().setText(null);
    }

}
