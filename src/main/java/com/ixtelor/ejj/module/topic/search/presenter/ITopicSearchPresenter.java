/*
 * Declares what a topic search screen asks of its presenter: choice mode, the text watcher, list
 * setup, running a search and clearing the input.
 */
package com.ixtelor.ejj.module.topic.search.presenter;

import android.text.TextWatcher;

public interface ITopicSearchPresenter {

    /**
     * 设置话题搜索是否为选择模式
     */
    void setChoose(boolean isChoose);

    /**
     * 获取搜索的关键字改变TextWatcher
     */
    TextWatcher getSearchTextWatcher();

    /**
     * 话题搜索初始化
     */
    void initAdapter();

    /**
     * 执行搜索
     */
    void doSearch(boolean isNeedShowProgress);

    /**
     * 执行取消搜索
     */
    void doCancelSearch();

}
