/*
 * Contract a notification-settings screen implements so a presenter can show the weather and
 * car-restriction reminder times.
 */
package com.ixtelor.ejj.module.im.robot.view;

import com.ixtelor.ejj.IBaseView;

public interface INoticeSettingView extends IBaseView {
    void setWeatherTime(String dayWeatherText, String timeWeatherText);

    void setRestrictionTime(String dayRestrictionText, String timeRestrictionText);

    /**
     * Fills both reminder labels in one call, for when both values arrive together.
     */
    void setTime(String dayWeatherText, String timeWeatherText, String dayRestrictionText, String timeRestrictionText);
}
