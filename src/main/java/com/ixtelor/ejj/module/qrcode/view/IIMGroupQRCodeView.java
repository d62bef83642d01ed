/*
 * What the group QR code presenter needs from its screen.
 */
package com.ixtelor.ejj.module.qrcode.view;

import com.ixtelor.ejj.IBaseView;

public interface IIMGroupQRCodeView extends IBaseView {
    void refreshViewEnable(boolean isEnable);
    void refreshQRCode(String qrcode);
}
