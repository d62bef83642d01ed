/*
 * Callback contract for a community screen's presenter, covering the end of a load with success or
 * failure, the load-more and empty states, and the adapters for the banner, the main list and a
 * topic row. It also hands over notice views, weather data and traffic data as JSON. Through it
 * the presenter can show or hide a traffic view, enable or disable views, and reach the banner's
 * radio group.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.view.View;
import android.widget.RadioGroup;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.adapter.ViewPageAdapter;
import com.ixtelor.ejj.module.homepage.adapter.HomepageTopicRecyclerAdapter;

import java.util.List;

import org.json.JSONObject;

public interface ICommunityView extends IBaseView {
    void loadSuccess();

    void loadFailure(String errorMsg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);

    void refreshLoadMoreState(boolean isNull);

    void refreshNullData(boolean isTrue);

    void setBannerAdapter(ViewPageAdapter viewPageAdapter);

    RadioGroup getBannerRadioGroup();

    void setAdapter(LRecyclerViewAdapter recyclerViewAdapter);

    void setTopicAdapter(HomepageTopicRecyclerAdapter homepageTopicRecyclerAdapter);

    void refreshNotice(List<View> viewList);

    void refreshNoticeVisible(boolean isVisible);

    void refreshViewEnable(boolean isEnable);

    void showTrafficView();

    void dismissTrafficView();

    void refreshWeather(JSONObject weatherInfo);

    void refreshTraffic(JSONObject trafficInfo);
}
