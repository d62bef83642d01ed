/*
 * Declares the operations of the event publish presenter: adapter and text listener setup, reading
 * the form, the label, time, mode and address pickers, publishing, and handling activity results
 * passed on by the hosting screen.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.presenter;

import android.content.Intent;

public interface IEventPublishPresenter {
    void initAdapter();

    void setEditTextListener();

    void getFormData();

    void doLabel();

    void doTimeStart();

    void doTimeEnd();

    void doEnrollTimeEnd();

    void doMode();

    void doAddressLocation();

    void doPublish();

    boolean isEdit();

    void setDynamicGroupID(String dynamicGroupID);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
