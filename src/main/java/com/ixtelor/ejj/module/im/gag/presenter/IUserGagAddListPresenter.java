/*
 * Adds submitting the chosen members and opening the mute-duration menu.
 */
package com.ixtelor.ejj.module.im.gag.presenter;

public interface IUserGagAddListPresenter extends IGroupUserListPresenter{
    void doSubmit();

    void showTimeMenu();
}
