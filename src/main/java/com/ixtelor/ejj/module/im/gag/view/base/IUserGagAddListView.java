package com.ixtelor.ejj.module.im.gag.view.base;

/**
 * 添加禁言：选人后刷新提交按钮，提交成功后带结果关闭
 */
public interface IUserGagAddListView extends IUserGagListView {

    /**
     * @param isEnable 有选中的人时可提交
     * @param title    提交按钮文字（含人数）
     */
    void refreshSubmit(boolean isEnable, String title);

    void setResultOK();
}
