/*
 * Declares a single operation, doSubmit, which takes no arguments and returns nothing.
 */
package com.ixtelor.ejj.module.authentication.presenter;

public interface IRegisterSuccessPresenter {
    void doSubmit();
}
