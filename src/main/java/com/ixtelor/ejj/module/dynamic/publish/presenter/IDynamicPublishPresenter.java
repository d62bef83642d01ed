/*
 * Declares what the dynamic-publish screen asks of its presenter: loading form data for a group
 * id, handling clicks, date, time and option selections and activity results, checking the form
 * for completeness and publishing.
 */
package com.ixtelor.ejj.module.dynamic.publish.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.topic.model.Topic;

public interface IDynamicPublishPresenter {

    boolean isEdit();

    /**
     * 初始化适配器
     */
    void initAdapter();

    void getFormData(String groupId);

    void setTopic(Topic topic);

    void doPublish();

    void doDateOptionPollClick();

    void doTimeOptionHelpClick();

    void doDateStartBuyClick();

    void doTopic();

    void doViewPermission();

    void doDateEndBuyClick();

    void doBonusPointTipsHelpClick();

    void doBonusPointTipsCloseHelpClick();

    boolean checkComplete(boolean showTips);

    void doDateTimeSelected(int hour, int minuteOfHour);

    void doDateSelected(int year, int month, int day);

    void doOptionClick(Option option);

    void doTimeOptionHelpSelected(int position);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
