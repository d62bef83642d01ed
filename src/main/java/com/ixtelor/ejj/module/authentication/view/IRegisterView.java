/*
 * Defines the view side of registration: phone and code input, a platform-rule checkbox, text and
 * voice verification-code controls, and submit enabling.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.view.View;
import android.widget.TextView;

import com.ixtelor.ejj.IBaseView;

public interface IRegisterView extends IBaseView {

    String getPhone();

    String getCode();

    boolean getPlatformRuleChecked();

    /**
     * Exposes the code widgets themselves so the presenter can act on them directly and not just
     * read values.
     */
    TextView getCodeView();

    View getCodeVoiceView();

    void refreshSubmitViewEnable(boolean isEnable);

    void refreshCodeViewEnable(boolean isEnable);

    void refreshCodeVoiceViewVisible(boolean isVisible);
}
