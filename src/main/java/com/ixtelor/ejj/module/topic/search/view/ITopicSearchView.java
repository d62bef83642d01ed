package com.ixtelor.ejj.module.topic.search.view;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.topic.search.adapter.TopicSearchRecyclerAdapter;

/**
 * 话题搜索页面回调
 */
public interface ITopicSearchView extends IBaseView {

    /**
     * 话题搜索adapter绑定
     */
    void setAdapter(TopicSearchRecyclerAdapter adapter);

    /**
     * 刷新取消搜索UI状态
     */
    void refreshCancelSearchVisible(boolean isVisible);

    /**
     * 刷新取消搜索UI状态
     */
    void refreshCancelSearchEnable(boolean isEnable);

    /**
     * 获取话题搜索输入框
     */
    CleanEditText getSearchInputView();

    /**
     * 获取搜索输入内容
     */
    String getSearchInputContent();

}
