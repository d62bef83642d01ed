/*
 * Declares six no-argument operations for a community-creation presenter; only isEdit returns a
 * value, a boolean.
 */
package com.ixtelor.ejj.module.authentication.presenter;

public interface ICommunityCreatePresenter {
    void setEditTextListener();

    void getForm();

    boolean isEdit();

    void doArea();

    void doGender();

    void doSubmit();
}
