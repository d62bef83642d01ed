/*
 * Declares seven operations, including onActivityResult so the screen can pass activity results on
 * to the presenter.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.content.Intent;

public interface IRegisterPresenter {
    void checkSubmitView();

    void checkCodeView();

    void doPlatformRule();

    void getCode();

    void getCodeVoice();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doSubmit();
}
