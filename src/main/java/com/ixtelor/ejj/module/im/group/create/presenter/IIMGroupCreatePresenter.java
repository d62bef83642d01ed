/*
 * Operations the group-creation screen hands to its presenter: loading form data, handling
 * results, picking avatar and type, and submitting.
 */
package com.ixtelor.ejj.module.im.group.create.presenter;

import android.content.Intent;

public interface IIMGroupCreatePresenter {
    boolean isEdit();
    void setEditTextListener();
    void getFormData();
    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doAvatar();
    void doType();
    void doSubmit();
}
