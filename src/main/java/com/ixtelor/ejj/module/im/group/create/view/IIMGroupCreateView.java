/*
 * View contract for group creation: exposes the name field and lets the presenter toggle inputs
 * and submit, and show avatar and type.
 */
package com.ixtelor.ejj.module.im.group.create.view;

import android.widget.EditText;

import com.ixtelor.ejj.IBaseView;

public interface IIMGroupCreateView extends IBaseView {
    EditText getNameInputView();

    void refreshViewEnable(boolean isEnable);
    void refreshSubmitEnable(boolean isEnable);
    void refreshAvatar(String url);
    void refreshType(String type);
}
