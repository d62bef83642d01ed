/*
 * Full-screen camera scanner that reads QR codes live or from an album image, with decoding handed
 * to QRCodeScanPresenter. Launching first asks for storage permission and then camera permission,
 * and starts the screen only when both are granted. The camera runs between onStart and onStop,
 * and recognition restarts whenever the window regains focus. Album picks come back through
 * onActivityResult to the presenter.
 */
package com.ixtelor.ejj.module.qrcode.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.base.activity.BaseFrameActivity;
import com.base.utils.PermissionHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.qrcode.presenter.IQRCodeScanPresenter;
import com.ixtelor.ejj.module.qrcode.presenter.QRCodeScanPresenter;

public class QRCodeScanActivity extends BaseActivity implements IQRCodeScanView {

    @BindView(R.id.qrcode)
    ZXingView qrcode;

    private TextView right_1;

    private IQRCodeScanPresenter qrCodeScanPresenter;

    public static void startActivity(final BaseFrameActivity activity) {
        PermissionHelper.getInstance().requestStorage(activity, new PermissionHelper.PermissionListener() {
            @Override
            public void onPermissionsGranted() {
                PermissionHelper.getInstance().requestCamera(activity, new PermissionHelper.PermissionListener() {
                    @Override
                    public void onPermissionsGranted() {
                        Intent intent = new Intent(activity, QRCodeScanActivity.class);
                        // Started for a result with request code 35; if either permission is
                        // denied nothing happens.
                        activity.startActivityForResult(intent, 35);
                    }

                    @Override
                    public void onPermissionsDenied() {

                    }
                });
            }

            @Override
            public void onPermissionsDenied() {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Album picks made through doAlbum arrive here; the presenter decodes the first image.
        qrCodeScanPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setPageAnimation(PAGE_ANIMATION.ALPHA);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_qrcode_scan);

        // The transparent title bar lies over the camera preview, with a white title, a white back
        // control and a white album control.
        super.setTitleBarContentOverlap();
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarLineBottomVisibility(false);
        super.setTitleText(getString(R.string.title_activity_qrcode_scan));
        super.setTitleTextColor(getResColor(R.color.white));
        super.setLeft1Visibility(true);
        super.setLeftDrawableBackColorStateList(R.drawable.selector_color_action_white);
        super.setRight1Visibility(true);
        super.setRight1TextColorStateList(R.drawable.selector_color_action_white);

        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // The camera is opened on every start, including the return from the album picker, and
        // closed again in onStop.
        qrcode.startCamera();
        qrcode.startSpotAndShowRect();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // A scan result's dialog or page takes the focus; recognition restarts when it closes.
        if (hasFocus) {
            // On first display this repeats the start already made by startSpotAndShowRect in
            // onStart.
            qrcode.startSpot();
        }
    }

    @Override
    protected void onStop() {
        qrcode.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Lets the scanner view release itself before the activity is torn down.
        qrcode.onDestroy();
        super.onDestroy();
    }

    private void initView() {
        right_1 = super.getRight1();
        // The title bar's right action is relabelled to open the album.
        right_1.setText(R.string.album);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qrCodeScanPresenter.doAlbum();
            }
        });
    }

    private void initData() {
        qrCodeScanPresenter = new QRCodeScanPresenter(this);
        // Installs the presenter's delegate, which receives every successful scan and every camera
        // error.
        qrcode.setDelegate(qrCodeScanPresenter.getDelegate());
    }

    @Override
    public ZXingView getQRCodeView() {
        return qrcode;
    }
}
