/*
 * Declares a rename screen's input watcher and submit action.
 */
package com.ixtelor.ejj.module.user.personal.info.presenter;

import android.text.TextWatcher;

public interface IRenamePresenter {
    TextWatcher getTextWatcher();

    void doSubmit();

}
