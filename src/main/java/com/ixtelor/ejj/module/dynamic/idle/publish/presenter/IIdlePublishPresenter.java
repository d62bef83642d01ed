/*
 * Publish-screen presenter contract; unlike the form presenters, its checkComplete returns one
 * boolean, and it also takes activity results.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.presenter;

import android.content.Intent;

public interface IIdlePublishPresenter {
    boolean isEdit();

    void initAdapter();

    void doContentHelp();

    void doPublish();

    void getFormData(String title, String content);

    boolean checkComplete(boolean isShowToast);

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
