/*
 * Implements the notice detail presenter contract with no state or behavior.
 */
package com.ixtelor.ejj.module.notice.detail.presenter;

public class NoticeDetailPresenter implements INoticeDetailPresenter {

}
