/*
 * Lists the actions a login screen hands to its presenter: forwarding activity results,
 * re-checking button states, requesting text or voice codes, phone and third-party login, and
 * opening registration or community creation.
 */
package com.ixtelor.ejj.module.login.presenter;

import android.content.Intent;
import android.view.View;

/**
 * 描述    登录
 */

public interface ILoginPresenter {
    public void onActivityResult(int requestCode, int resultCode, Intent data);
    public void checkCodeView();
    public void checkSubmitView();
    public void getCode();
    public void getCodeVoice();
    public void doLogin();
    public void doLogin3rd(View view);
    public void doRegister();
    public void doCreateCommunity();
}
