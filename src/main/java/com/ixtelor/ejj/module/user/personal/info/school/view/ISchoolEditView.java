/*
 * Contract the school edit presenter uses to drive the form. It enables the rows and the save
 * button, fills each field's text, shows or hides the optional major and education rows and the
 * delete button, and reports which rows are currently visible; SchoolEditActivity implements it.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import com.ixtelor.ejj.IBaseView;

public interface ISchoolEditView extends IBaseView
{
    void refreshViewEnable(boolean isEnable);

    void refreshSubmitEnable(boolean isEnable);

    void refreshType(String type);

    void refreshName(String name);

    void refreshMajorVisible(boolean isVisible);

    void refreshMajor(String major);

    void refreshEducationVisible(boolean isVisible);

    void refreshEducation(String education);

    void refreshTimeStart(String timeStart);

    void refreshTimeEnd(String timeEnd);

    void refreshDeleteVisible(boolean isVisible);

    boolean isVisibleType();

    boolean isVisibleName();

    boolean isVisibleMajor();

    boolean isVisibleEducation();

    boolean isVisibleTimeStart();

    boolean isVisibleTimeEnd();

}
