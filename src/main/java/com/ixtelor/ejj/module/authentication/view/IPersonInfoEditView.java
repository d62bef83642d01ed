/*
 * Defines the view side of the personal-info form (填写个人资料). A presenter opens option and date
 * pickers, fills the chosen gender, birthday and position, toggles submit, checks which fields are
 * shown, and reads the name, ID card and rule-consent values.
 */
package com.ixtelor.ejj.module.authentication.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.authentication.model.Option;

/**
 * 填写个人资料
 */
public interface IPersonInfoEditView extends IBaseView {
    /**
     * The requestCode is passed along with the options so the view can report which picker a
     * selection came from.
     */
    void showPickerOption(String title, String content, String[] options, int selectedPosition, int requestCode);

    void showDateView(String date);

    void refreshGender(Option option);

    void refreshBirthday(String date);

    void refreshPosition(Option option);

    void refreshSubmitEnable(boolean isEnable);

    /**
     * Lets the presenter check which form fields are currently shown.
     */
    boolean isVisibleName();

    boolean isVisibleGender();

    boolean isVisibleBirthday();

    boolean isVisiblePosition();

    boolean isVisibleIdCard();

    boolean isVisiblePlatformRule();

    String getName();

    String getIdCard();

    boolean getPlatformRuleChecked();
}
