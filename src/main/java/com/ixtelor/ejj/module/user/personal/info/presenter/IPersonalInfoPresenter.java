/*
 * Declares the actions of a personal-info screen. These are refresh on open and on pull-down, one
 * entry point per editable field (avatar, ID, hometown, school, mobile and the rest), an edit-mode
 * query and forwarding of activity results.
 */
package com.ixtelor.ejj.module.user.personal.info.presenter;

import android.content.Intent;

public interface IPersonalInfoPresenter {
    void autoRefreshData();

    void downRefreshData();

    void doAvatar();

    void doIdNumber();

    void doEthnics();

    void doGender();

    void doMarriage();

    void doParty();

    void doCar();

    void doHometown();

    void doJob();

    void doOccupation();

    void doSolider();

    void doSchool();

    void doInterests();

    void doBirthday();

    void doPartyBranch();

    void doMobile();

    boolean isEdit();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
