/*
 * Contract for the community page presenter: list setup, refresh and paging, activity results,
 * header actions and the listener for the empty-data view.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;
import android.view.View;

public interface ICommunityPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doWeather();

    void doNotice();

    void doTopic();

    void doTraffic();

    void doTrafficClose();

    View.OnClickListener getNullDataActionListener();
}
