/*
 * Presenter side of a publish form: edit state, change notification, a flag-array completeness
 * check and a listener.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.interfaces;

public interface IDynamicPublishFragmentPresenter {
    boolean isEdit();

    void onDataChange(boolean isRefreshEdit);

    boolean[] checkComplete(boolean isShowToast);

    void setActionListener(OnDynamicPublishFragmentActionListener actionListener);
}
