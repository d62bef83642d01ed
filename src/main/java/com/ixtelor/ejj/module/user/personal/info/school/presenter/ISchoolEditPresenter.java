/*
 * Declares the actions of a school-entry edit form. These are loading an existing School and its
 * form data, per-field pickers for dates, education, name, major and type, and delete, submit and
 * back handling.
 */
package com.ixtelor.ejj.module.user.personal.info.school.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.user.personal.info.school.model.School;

public interface ISchoolEditPresenter {
    void setSchool(School school);

    void getFormData();

    void doTimeStart();

    void doEducation();

    void onBackPressed();

    void doTimeEnd();

    void doName();

    void doMajor();

    void doType();

    void doDelete();

    void doSubmit();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
