/*
 * Presenter contract for the notice detail screen; it declares no methods.
 */
package com.ixtelor.ejj.module.notice.detail.presenter;

public interface INoticeDetailPresenter {

}
