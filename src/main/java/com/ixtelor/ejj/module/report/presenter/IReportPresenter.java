/*
 * Actions a report view asks of its presenter: edit state, submission, content watching, user,
 * type adapter and form loading.
 */
package com.ixtelor.ejj.module.report.presenter;

import android.text.TextWatcher;

import com.base.model.User;

public interface IReportPresenter {
    boolean isEdit();

    void doSubmit();

    TextWatcher getTextWatcherContent();

    void setUser(User user);

    void initAdapter();

    void getFormData();

}
