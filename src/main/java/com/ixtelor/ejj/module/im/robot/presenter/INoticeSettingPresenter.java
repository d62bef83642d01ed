package com.ixtelor.ejj.module.im.robot.presenter;

/**
 * 提醒助手的提醒时间设置：天气提醒、限行提醒
 */
public interface INoticeSettingPresenter {

    /**
     * 取当前设置
     */
    void getData();

    /**
     * 选天气提醒的日子和时间并保存
     */
    void resetWeatherTime();

    /**
     * 选限行提醒的日子和时间并保存
     */
    void resetCarTime();
}
