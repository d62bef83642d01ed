/*
 * Declares a school search screen: adapter setup, query watcher, search and cancel.
 */
package com.ixtelor.ejj.module.user.personal.info.school.presenter;

import android.text.TextWatcher;

public interface ISchoolSearchPresenter {
    void initAdapter();

    TextWatcher getSearchTextWatcher();

    void doSearch(boolean isSearch);

    void doCancelSearch();

}
