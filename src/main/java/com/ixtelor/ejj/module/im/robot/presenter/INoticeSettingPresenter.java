package com.ixtelor.ejj.module.im.robot.presenter;

/**
 * 提醒设置 Presenter
 */
public interface INoticeSettingPresenter {

    /**
     * 读取当前的提醒设置
     */
    void getData();

    /**
     * 重新选择天气提醒时间
     */
    void resetWeatherTime();

    /**
     * 重新选择限行提醒时间
     */
    void resetCarTime();
}
