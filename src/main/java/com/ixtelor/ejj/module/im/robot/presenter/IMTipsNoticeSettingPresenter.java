package com.ixtelor.ejj.module.im.robot.presenter;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.Option;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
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
import java.util.Locale;

/**
 * 提醒设置：天气提醒、限行提醒各选“当天/前一天”和时间（/tips/get/setting、/tips/setting）
 */
public class IMTipsNoticeSettingPresenter implements INoticeSettingPresenter {

    /**
     * 提醒时间的间隔（分钟）
     */
    private static final int TIME_STEP_MINUTES = 30;
    private static final String DEFAULT_TIME = "07:00";

    private final INoticeSettingView settingView;
    private IMTipsSettingData setting;

    public IMTipsNoticeSettingPresenter(INoticeSettingView settingView) {
        this.settingView = settingView;
        setting = new IMTipsSettingData();
        setting.setWeatherTime(DEFAULT_TIME);
        setting.setRestrictionTime(DEFAULT_TIME);
    }

    @Override
    public void getData() {
        settingView.showProgress();
        NetHelper.getInstance().getTipsConfig(settingView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                IMTipsSettingData data = JSON.parseObject(responseInfo.getDataObj().toString(), IMTipsSettingData.class);
                if (data != null) {
                    setting = data;
                }
                settingView.setTime(getDayText(setting.getWeatherAdvance()), getTimeText(setting.getWeatherTime()),
                        getDayText(setting.getRestrictionAdvance()), getTimeText(setting.getRestrictionTime()));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    @Override
    public void resetWeatherTime() {
        showPicker(R.string.im_classes_tips_weather, setting.getWeatherAdvance(), setting.getWeatherTime(), true);
    }

    @Override
    public void resetCarTime() {
        showPicker(R.string.im_classes_tips_restriction, setting.getRestrictionAdvance(), setting.getRestrictionTime(), false);
    }

    /**
     * 两列选择：左边当天/前一天，右边时间；确定后提交
     */
    private void showPicker(int titleRes, int advance, String time, final boolean isWeather) {
        final BaseActivity activity = settingView.getBaseActivity();
        final List<Option> dayList = new ArrayList<>();
        dayList.add(new Option("0", activity.getString(R.string.im_classes_tips_day_same), advance == 0));
        dayList.add(new Option("1", activity.getString(R.string.im_classes_tips_day_before), advance == 1));
        final List<Option> timeList = new ArrayList<>();
        String timeText = getTimeText(time);
        for (int minutes = 0; minutes < 24 * 60; minutes += TIME_STEP_MINUTES) {
            String value = String.format(Locale.CHINA, "%02d:%02d", minutes / 60, minutes % 60);
            timeList.add(new Option(value, value, value.equals(timeText)));
        }
        PickerHelper.getInstance().showPickerOption(activity, activity.getString(titleRes),
                activity.getString(R.string.im_classes_tips_error), dayList, timeList, new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int index1, int index2) {
                        super.onPickerSelected(index1, index2);
                        int newAdvance = Integer.parseInt(dayList.get(index1).getId());
                        String newTime = timeList.get(index2).getId();
                        if (isWeather) {
                            doSubmit(newAdvance, newTime, setting.getRestrictionAdvance(), getTimeText(setting.getRestrictionTime()));
                        } else {
                            doSubmit(setting.getWeatherAdvance(), getTimeText(setting.getWeatherTime()), newAdvance, newTime);
                        }
                    }
                });
    }

    private void doSubmit(final int weatherAdvance, final String weatherTime, final int restrictionAdvance, final String restrictionTime) {
        NetHelper.getInstance().setTipsConfig(settingView.getBaseActivity(), weatherAdvance, weatherTime,
                restrictionAdvance, restrictionTime, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        setting.setWeatherAdvance(weatherAdvance);
                        setting.setWeatherTime(weatherTime);
                        setting.setRestrictionAdvance(restrictionAdvance);
                        setting.setRestrictionTime(restrictionTime);
                        settingView.setWeatherTime(getDayText(weatherAdvance), weatherTime);
                        settingView.setRestrictionTime(getDayText(restrictionAdvance), restrictionTime);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, null);
    }

    /**
     * 1 提前一天提醒，否则当天
     */
    private String getDayText(int advance) {
        return settingView.getBaseActivity().getString(advance == 1 ? R.string.im_classes_tips_day_before : R.string.im_classes_tips_day_same);
    }

    private String getTimeText(String time) {
        return BaseUtils.isEmptyString(time) ? DEFAULT_TIME : time;
    }
}
