/*
 * Connects the scan screen to decoding. Live camera hits go straight to QRCodeUtils.parseResult.
 * An image picked from the album comes back through onActivityResult and is decoded off the main
 * thread by QRCodeUtils.decodeQRCode, which then parses the result the same way.
 */
package com.ixtelor.ejj.module.qrcode.presenter;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.qrcode.utils.QRCodeUtils;
import com.ixtelor.ejj.module.qrcode.view.IQRCodeScanView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

public class QRCodeScanPresenter implements IQRCodeScanPresenter {

    private IQRCodeScanView qrCodeScanView;

    public QRCodeScanPresenter(IQRCodeScanView qrCodeScanView) {
        this.qrCodeScanView = qrCodeScanView;
    }

    @Override
    public QRCodeView.Delegate getDelegate() {
        // Builds a new delegate on every call; the activity installs it once.
        return new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                // Recognition has stopped on this hit. It restarts once the result's dialog or page
                // has closed (QRCodeScanActivity.onWindowFocusChanged), so the code in front of the
                // camera is not read again meanwhile.
                QRCodeUtils.parseResult(qrCodeScanView.getBaseActivity(), result);
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                // Only a toast is shown here; the screen stays open.
                ToastHelper.getInstance().showLong(R.string.tips_qrcode_scan_camera_error);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Turns the picker result into a media list; only the first picked image is decoded, and
        // nothing happens when the list is empty.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(localMediaList)) {
            String path = FileUtils.getLocalMediaPath(localMediaList.get(0));
            QRCodeUtils.decodeQRCode(qrCodeScanView.getBaseActivity(), path);
        }
    }

    @Override
    public void doAlbum() {
        // The picked image returns through onActivityResult above.
        qrCodeScanView.getBaseActivity().doSelectPhotoSingle(false, 1, 1);
    }
}
