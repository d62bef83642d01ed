/*
 * Declares what a phone-number change screen needs: input watchers for the number and code, code
 * requests and submission.
 */
package com.ixtelor.ejj.module.user.personal.info.presenter;

import android.text.TextWatcher;

public interface IMobileUpdatePresenter {
    TextWatcher getPhoneTextWatcher();

    TextWatcher getCodeTextWatcher();

    void getCode();

    void doSubmit();

}
