package com.ixtelor.ejj.module.qrcode.presenter;

import android.content.Intent;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.qrcode.utils.QRCodeUtils;
import com.ixtelor.ejj.module.qrcode.view.IQRCodeScanView;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Handles camera scan hits and decodes images picked from the album.
 */
public class QRCodeScanPresenter implements IQRCodeScanPresenter {

    private IQRCodeScanView qrCodeScanView;

    public QRCodeScanPresenter(IQRCodeScanView qrCodeScanView) {
        this.qrCodeScanView = qrCodeScanView;
    }

    @Override
    public QRCodeView.Delegate getDelegate() {
        return new QRCodeView.Delegate() {
            @Override
            public void onScanQRCodeSuccess(String result) {
                QRCodeUtils.parseResult(qrCodeScanView.getBaseActivity(), result);
                ZXingView qrcode = qrCodeScanView.getQRCodeView();
                // Restarts recognition so the next code can be scanned after this result is
                // handled. This is skipped if the view returns null.
                if (qrcode != null)
                    qrcode.startSpot();
            }

            @Override
            public void onScanQRCodeOpenCameraError() {
                ToastHelper.getInstance().showLong(R.string.tips_qrcode_scan_camera_error);
            }
        };
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        // Null or empty picker results are ignored. Only the first selected item is decoded.
        if (!BaseUtils.isEmptyList(localMediaList)) {
            String path = FileUtils.getLocalMediaPath(localMediaList.get(0));
            QRCodeUtils.decodeQRCode(qrCodeScanView.getBaseActivity(), path);
        }
    }

    @Override
    public void doAlbum() {
        // Opens the single-photo picker. Its result comes back through onActivityResult.
        qrCodeScanView.getBaseActivity().doSelectPhotoSingle(false, 1, 1);
    }
}
