/*
 * Declares a school list screen's refresh, adapter setup, add action, edit-mode query and result
 * handling.
 */
package com.ixtelor.ejj.module.user.personal.info.school.presenter;

import android.content.Intent;

public interface ISchoolListPresenter {
    void autoRefreshData();

    void downRefreshData();

    void initAdapter();

    void doAdd();

    boolean isEdit();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
