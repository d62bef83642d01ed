package com.ixtelor.ejj.module.im.gag.view.base;

/**
 * 添加禁言成员视图
 */
public interface IUserGagAddListView extends IUserGagListView {

    /**
     * 刷新完成按钮
     *
     * @param isEnable 是否可点
     * @param title    按钮文字（含已选人数）
     */
    void refreshSubmit(boolean isEnable, String title);

    /**
     * 禁言提交成功：返回 RESULT_OK 并关闭
     */
    void setResultOK();
}
