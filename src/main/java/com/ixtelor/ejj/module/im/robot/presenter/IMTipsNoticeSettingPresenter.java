/*
 * Presenter for the reminder-time settings: it keeps one advance (0 same day, 1 day before) and
 * one hourly time for each of two reminders, weather and restriction. getData loads the saved
 * values into these fields and pushes them to the view. resetWeatherTime and resetCarTime open a
 * two-column picker preset to the current choice, and each pick updates the field and the view,
 * then saves all four values together. A failed save reloads from the server so the screen shows
 * what is stored.
 */
package com.ixtelor.ejj.module.im.robot.presenter;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.Option;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.IMTipsSettingData;
import com.ixtelor.ejj.module.im.robot.view.INoticeSettingView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 提醒助手的提醒时间：天气和限行各有“当天 / 提前一天”和整点时间，选好后保存到 /tips/setting。
 */
public class IMTipsNoticeSettingPresenter implements INoticeSettingPresenter {
    /**
     * Used until the server returns a non-empty time; it is also one of the hourly options, so the
     * picker can preselect it.
     */
    private static final String DEFAULT_TIME = "07:00";

    private final INoticeSettingView settingView;
    private final List<Option> dayList = new ArrayList<>();
    private final List<Option> timeList = new ArrayList<>();

    /**
     * Start at 0, the same day, until getData fills them.
     */
    private int weatherAdvance;
    private String weatherTime = DEFAULT_TIME;
    private int restrictionAdvance;
    private String restrictionTime = DEFAULT_TIME;

    public IMTipsNoticeSettingPresenter(INoticeSettingView settingView) {
        this.settingView = settingView;
        BaseActivity activity = settingView.getBaseActivity();
        // 序号即 advance：0 当天，1 提前一天
        dayList.add(new Option("0", activity.getString(R.string.cls_tips_day_today), false));
        dayList.add(new Option("1", activity.getString(R.string.cls_tips_day_before), false));
        for (int hour = 0; hour < 24; hour++) {
            // Zero-pads single-digit hours, so 7 becomes 07:00 and 13 stays 13:00, matching
            // DEFAULT_TIME for the equals lookup in showPicker; the same string is both id and
            // name.
            String time = (hour < 10 ? "0" : "") + hour + ":00";
            timeList.add(new Option(time, time, false));
        }
    }

    @Override
    public void getData() {
        settingView.showProgress();
        NetHelper.getInstance().getTipsConfig(settingView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Advance values are taken as given, while an empty time keeps the current value,
                // initially 07:00.
                IMTipsSettingData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMTipsSettingData.class);
                if (data != null) {
                    weatherAdvance = data.getWeatherAdvance();
                    restrictionAdvance = data.getRestrictionAdvance();
                    if (!BaseUtils.isEmptyString(data.getWeatherTime())) {
                        weatherTime = data.getWeatherTime();
                    }
                    if (!BaseUtils.isEmptyString(data.getRestrictionTime())) {
                        restrictionTime = data.getRestrictionTime();
                    }
                }
                // The view is updated even when parsing yields null, showing whatever the fields
                // hold.
                settingView.setTime(getDayText(weatherAdvance), weatherTime, getDayText(restrictionAdvance), restrictionTime);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload from the failure prompt repeats the whole fetch, including showProgress.
                getData();
            }
        });
    }

    @Override
    public void resetWeatherTime() {
        BaseActivity activity = settingView.getBaseActivity();
        showPicker(activity.getString(R.string.cls_tips_weather_title), weatherAdvance, weatherTime, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int index1, int index2) {
                super.onPickerSelected(index1, index2);
                // index1 is the day column position, stored directly as advance, so 0 or 1.
                weatherAdvance = index1;
                // index2 indexes timeList, so its name is the HH:00 string that gets saved.
                weatherTime = timeList.get(index2).getName();
                settingView.setWeatherTime(getDayText(weatherAdvance), weatherTime);
                // Each pick saves both reminders at once, sending the restriction fields unchanged
                // alongside the new weather ones.
                doSave();
            }
        });
    }

    @Override
    public void resetCarTime() {
        BaseActivity activity = settingView.getBaseActivity();
        showPicker(activity.getString(R.string.cls_tips_restriction_title), restrictionAdvance, restrictionTime, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int index1, int index2) {
                super.onPickerSelected(index1, index2);
                restrictionAdvance = index1;
                restrictionTime = timeList.get(index2).getName();
                settingView.setRestrictionTime(getDayText(restrictionAdvance), restrictionTime);
                doSave();
            }
        });
    }

    /**
     * 两列选择器：日子和整点，先选中当前的设置
     */
    private void showPicker(String title, int advance, String time, OnPickerActionListener listener) {
        // An out-of-range advance, such as 2 from the server, preselects today instead of failing.
        PickerHelper.getInstance().setSelected(dayList, advance >= 0 && advance < dayList.size() ? advance : 0);
        int timeIndex = 0;
        // Linear search for the saved time; a value not on the hour, such as 07:30, finds no match
        // and preselects 00:00 at index 0.
        for (int i = 0; i < timeList.size(); i++) {
            if (timeList.get(i).getName().equals(time)) {
                timeIndex = i;
                break;
            }
        }
        PickerHelper.getInstance().setSelected(timeList, timeIndex);
        // Both pickers share dayList and timeList, which is why the selection is set again on
        // every call.
        PickerHelper.getInstance().showPickerOption(settingView.getBaseActivity(), title, null, dayList, timeList, listener);
    }

    private void doSave() {
        NetHelper.getInstance().setTipsConfig(settingView.getBaseActivity(), weatherAdvance, weatherTime, restrictionAdvance, restrictionTime, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                ToastHelper.getInstance().showShort(R.string.cls_tips_saved);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 保存失败：重新取服务器上的设置，界面回到实际生效的时间
                getData();
            }
        }, null);
    }

    private String getDayText(int advance) {
        // Any advance other than 1 shows today, matching showPicker's fallback for out-of-range
        // values.
        return settingView.getBaseActivity().getString(advance == 1 ? R.string.cls_tips_day_before : R.string.cls_tips_day_today);
    }
}
