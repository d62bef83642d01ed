/*
 * Declares no methods beyond IBaseView.
 */
package com.ixtelor.ejj.module.authentication.view;

import com.ixtelor.ejj.IBaseView;

public interface IRegisterSuccessView extends IBaseView {

}
