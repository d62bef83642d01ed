/*
 * Contract for the yellow-pages edit screen's presenter: back handling, entry setup, input
 * listeners, location results, loading form data, deleting and submitting.
 */
package com.ixtelor.ejj.module.yellowpages.edit.presenter;

import android.content.Intent;

import com.ixtelor.ejj.module.yellowpages.model.YellowPages;

public interface IYellowPagesEditPresenter {
    void onBackPressed();
    void setYellowPages(YellowPages yellowPages);
    void setEditTextListener();
    void onActivityResult(int requestCode, int resultCode, Intent data);
    void getFormData();
    void doDelete();
    void doSubmit();
    void doAddressLocation();
}
