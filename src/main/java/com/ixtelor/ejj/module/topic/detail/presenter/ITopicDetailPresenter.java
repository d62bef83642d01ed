/*
 * Contract for the topic detail screen: topic access and edit flag, list setup, refresh and
 * paging, activity results and publishing.
 */
package com.ixtelor.ejj.module.topic.detail.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.topic.model.Topic;

public interface ITopicDetailPresenter {
    boolean isEdit();

    Topic getTopic();

    void setTopic(Topic topic);

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doPublish();
}
