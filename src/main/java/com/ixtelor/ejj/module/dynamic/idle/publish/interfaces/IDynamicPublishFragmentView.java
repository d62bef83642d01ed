/*
 * View side of a publish form, exposing edit state, completeness flags and listener registration
 * to its host.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.interfaces;

import com.ixtelor.ejj.IBaseView;

public interface IDynamicPublishFragmentView extends IBaseView {
    boolean isEdit();

    boolean[] checkComplete(boolean isShowToast);

    void setActionListener(OnDynamicPublishFragmentActionListener actionListener);
}
