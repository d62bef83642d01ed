/*
 * View contract that lets the share-target presenter enable and relabel the submit button.
 */
package com.ixtelor.ejj.module.share.view;

import com.ixtelor.ejj.IBaseView;

public interface IShareTargetView extends IBaseView {
    void refreshSubmit(boolean enable, String text);
}
