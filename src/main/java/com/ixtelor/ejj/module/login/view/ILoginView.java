/*
 * The contract the login presenter drives: it toggles the code, voice-code and login controls and
 * reads the entered phone and code.
 */
package com.ixtelor.ejj.module.login.view;

import android.view.View;
import android.widget.TextView;

import com.ixtelor.ejj.IBaseView;

public interface ILoginView extends IBaseView {

    void refreshCodeViewEnable(boolean isEnable);

    void refreshCodeVoiceViewVisible(boolean isVisible);

    void refreshLoginViewEnable(boolean isEnable);

    TextView getCodeView();

    View getCodeVoiceView();

    String getPhone();

    String getCode();
}
