/*
 * Lets a presenter toggle the submit button and read the entered name.
 */
package com.ixtelor.ejj.module.authentication.view;

import com.ixtelor.ejj.IBaseView;

public interface IPersonCheckView extends IBaseView {
    void refreshSubmitEnable(boolean isEnable);

    String getName();
}
