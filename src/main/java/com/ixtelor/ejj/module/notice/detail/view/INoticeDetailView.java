/*
 * View contract for the notice detail screen, adding nothing to IBaseView.
 */
package com.ixtelor.ejj.module.notice.detail.view;

import com.ixtelor.ejj.IBaseView;

public interface INoticeDetailView extends IBaseView {
}
