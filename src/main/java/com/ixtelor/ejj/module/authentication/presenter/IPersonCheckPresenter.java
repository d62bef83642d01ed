/*
 * Implemented by PersonCheckPresenter, which enables submit for a non-empty name and sends that
 * name for checking.
 */
package com.ixtelor.ejj.module.authentication.presenter;

public interface IPersonCheckPresenter {
    void checkComplete();

    void doSubmit();
}
