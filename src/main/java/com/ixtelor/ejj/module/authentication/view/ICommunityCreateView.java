/*
 * Defines the callbacks the community-creation presenter uses to drive the screen. Each one is
 * either a refresh method that enables, shows or fills part of the form, an isVisible query that
 * reports which fields are on screen, or a getter for the raw input EditTexts and the shared media
 * presenter.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.widget.EditText;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;

/**
 * 新建小区
 */
public interface ICommunityCreateView extends IBaseView {
    /**
     * Called once the form data has loaded. CommunityCreateActivity uses it to start the media
     * presenter's data load.
     */
    void onGetFormDataSuccess();

    void refreshViewEnable(boolean isEnable);

    void refreshSubmitEnable(boolean isEnable);

    void refreshArea(String area);

    void refreshUserNameVisible(boolean isVisible);

    void refreshGenderVisible(boolean isVisible);

    void refreshGender(String gender);

    void refreshMobileVisible(boolean isVisible);

    void refreshWarningVisible(boolean isVisible);

    /**
     * Lets the presenter check which fields are currently shown.
     */
    boolean isVisibleName();

    boolean isVisibleArea();

    boolean isVisibleAddress();

    boolean isVisibleMedia();

    boolean isVisibleUserName();

    boolean isVisibleGender();

    boolean isVisibleMobile();

    boolean isVisibleEmail();

    boolean isVisibleBuilding();

    boolean isVisibleRoom();

    EditText getNameInputView();

    EditText getAddressInputView();

    EditText getUserNameInputView();

    EditText getMobileInputView();

    EditText getEmailInputView();

    EditText getBuildingInputView();

    EditText getRoomInputView();

    /**
     * Gives the form presenter access to the media presenter owned by the view.
     */
    IMediaPickerPresenter getMediaPickerPresenter();
}
