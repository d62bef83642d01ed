package com.ixtelor.ejj.module.setting.presenter;

/**
 * @Description 设置模块逻辑接口
 * 1.获取数据
 * 2.隐藏房屋信息状态切换
 * 3.隐藏个人信息状态切换
 * 4.文章推送状态切换
 * 5.黑名单管理
 * 6.账号管理
 * 7.退出登录
 * 8.退出登录成功
 */
public interface ISettingPresenter {
    void getData();

    void onHideRoomInfoStateChange(boolean isOpen);

    void onHidePersonalInfoStateChange(boolean isOpen);

    void onArticlePushStateChange(boolean isOpen);

    void doBlacklistManagement();

    void doAccount();

    void doLogout();

    /**
     * Called only after the user confirms the logout dialog. This is where the logout actually
     * happens.
     */
    void doLogoutSuccess();
}
