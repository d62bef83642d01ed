/*
 * Operations a group QR code screen calls on its presenter.
 */
package com.ixtelor.ejj.module.qrcode.presenter;

public interface IIMGroupQRCodePresenter {

    void setGroupId(String groupId);

    void getData();

    void doSave();

    void doShare();
}
