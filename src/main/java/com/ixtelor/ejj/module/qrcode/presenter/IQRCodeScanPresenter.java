/*
 * Operations the scan screen calls on its presenter: camera callbacks, album pick results and
 * opening the album.
 */
package com.ixtelor.ejj.module.qrcode.presenter;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;

public interface IQRCodeScanPresenter {
    QRCodeView.Delegate getDelegate();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void doAlbum();
}
