/*
 * Declares what a user-info edit screen offers to its driver: boolean queries tell whether each
 * input row is visible, two getters return the entered name and invite code, and refresh methods
 * push display text, enabled states and visibility back to the screen.
 */
package com.ixtelor.ejj.module.authentication.view;

import com.ixtelor.ejj.IBaseView;

public interface IUserInfoEditView extends IBaseView {

    // ====================================================visible
    boolean isVisibleName();

    boolean isVisibleGender();

    boolean isVisibleInviteCode();

    boolean isVisibleCommunity();

    boolean isVisibleParty();

    boolean isVisiblePosition();

    boolean isVisibleRoom();

    // ====================================================get
    String getName();

    String getInviteCode();

    // ====================================================set

    void refreshGender(String gender);

    void refreshRoom(String room);

    void refreshCommunity(String community);

    void refreshParty(String party);

    void refreshPosition(String position);

    void refreshViewEnable(boolean isEnable);

    /**
     * Kept apart from refreshViewEnable, so submit can be toggled without touching the other
     * inputs.
     */
    void refreshSubmitEnable(boolean isEnable);

    void refreshRoomVisible(boolean isVisible);

    void refreshTips(String tips);

    void refreshCommunityArrowVisible(boolean isVisible);

    void refreshCommunityEnable(boolean isEnable);
}
