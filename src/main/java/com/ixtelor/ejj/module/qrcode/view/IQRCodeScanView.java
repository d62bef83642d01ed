/*
 * Lets the scan presenter reach the screen's camera view.
 */
package com.ixtelor.ejj.module.qrcode.view;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.ixtelor.ejj.IBaseView;

public interface IQRCodeScanView extends IBaseView {
    ZXingView getQRCodeView();
}
