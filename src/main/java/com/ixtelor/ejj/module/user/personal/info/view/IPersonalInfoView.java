/*
 * Lists the callbacks a personal profile screen implements so a presenter can push in the avatar,
 * name, mobile, a completion percentage and each profile field. The presenter then toggles editing
 * and ends the refresh.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import com.ixtelor.ejj.IBaseView;

public interface IPersonalInfoView extends IBaseView {
    /**
     * 刷新头像
     *
     * @param avatar
     */
    void refreshAvatar(String avatar);

    /**
     * 刷新昵称
     *
     * @param name
     */
    void refreshName(String name);

    /**
     * 刷新手机号码
     *
     * @param mobile
     */
    void refreshMobile(String mobile);

    /**
     * 刷新进度条
     *
     * @param progress 进度
     * @param today
     */
    void refreshPercent(int progress, String today);

    /**
     * Each field refresh takes the text to show and a readOnly flag, so the presenter decides per
     * field whether it may still be edited.
     */
    void refreshHometown(String value, boolean readOnly);

    void refreshEthnics(String value, boolean readOnly);

    void refreshGender(String value, boolean readOnly);

    void refreshBirthday(String value, boolean readOnly);

    void refreshSchool(String value, boolean readOnly);

    void refreshParty(String value, boolean readOnly);

    void refreshPartyBranch(String value, boolean readOnly);

    void refreshMarriage(String value, boolean readOnly);

    void refreshJob(String value, boolean readOnly);

    void refreshOccupation(String value, boolean readOnly);

    void refreshInterests(String value, boolean readOnly);

    void refreshCar(String value, boolean readOnly);

    void refreshIdNumber(String value, boolean readOnly);
    /**
     * refreshSoldier follows the same value plus readOnly pattern as the fields above.
     */
    void refreshSoldier(String value, boolean readOnly);
    //刷新党支部的可视属性
    void refreshPartyBranchVisible(boolean isVisible);
    /**
     * 刷新可编辑性
     * @param isEdit
     */
    void refreshViewEnable(boolean isEdit);

    /**
     * 刷新完毕
     */
    void refreshFinish();
}
