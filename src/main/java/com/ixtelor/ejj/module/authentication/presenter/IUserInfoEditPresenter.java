/*
 * Declares ten operations; setCommunity takes a Community, and onActivityResult receives activity
 * results from the screen.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.content.Intent;

import com.ixtelor.ejj.model.Community;

public interface IUserInfoEditPresenter {
    void getForm();

    void checkComplete();

    void doRoom();

    void doCommunity();

    void doGender();

    void doPosition();

    void doParty();

    void doSubmit();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void setCommunity(Community community);
}
