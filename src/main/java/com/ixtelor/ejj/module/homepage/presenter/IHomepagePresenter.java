/*
 * Contract implemented by HomepagePresenter for tab setup, refresh, update counts, toolbar actions
 * and the pager's page change listener; initAdapter comes first.
 */
package com.ixtelor.ejj.module.homepage.presenter;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import org.json.JSONObject;

public interface IHomepagePresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void refreshState(JSONObject jsonObject);

    void doSearch();

    void doNotify();

    void doYellowPages();

    void doPublish();

    ViewPager.OnPageChangeListener getOnPageChangeListener();
}
