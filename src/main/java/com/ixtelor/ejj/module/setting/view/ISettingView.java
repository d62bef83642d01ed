/*
 * Contract the settings presenter uses to drive the screen: enabling or disabling each of the
 * three preference rows, setting each toggle's on/off state, and showing the logout confirmation.
 */
package com.ixtelor.ejj.module.setting.view;

import com.ixtelor.ejj.IBaseView;

/**
 * @Description 设置模块UI接口
 * 1.刷新隐藏房屋信息是否可用
 * 2.刷新隐藏个人信息是否可用
 * 3.刷新文章推送是否可用
 * 4.刷新隐藏房屋信息切换状态
 * 5.刷新隐藏个人信息切换状态
 * 6.刷新文章推送切换状态
 * 7.显示注销对话框
 */
public interface ISettingView extends IBaseView {
    void refreshHideRoomInfoEnable(boolean isEnable);

    void refreshHidePersonalInfoEnable(boolean isEnable);

    void refreshArticlePushEnable(boolean isEnable);

    void refreshToggleStateHideRoomInfo(boolean isOn);

    void refreshToggleStateHidePersonalInfo(boolean isOn);

    void refreshToggleStateArticlePush(boolean isOn);

    void showLogoutDialog();
}
