/*
 * Contract the feedback screen uses for its presenter: loading, input watching, validation and
 * submission.
 */
package com.ixtelor.ejj.module.feedback.publish.presenter;

import android.text.TextWatcher;

public interface IFeedbackPublishPresenter {
    void setVideo(boolean isVideo);

    boolean isEdit();

    TextWatcher getContentTextWatch();

    void getFormData();

    void doPublish();

    boolean checkComplete(boolean isNeedShowToast);
}
