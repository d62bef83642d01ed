/*
 * Stand-in for cn.bingoogolapple:bga-qrcode-core QRCodeView (not served). Scanning needs a camera, which this
 * build does not drive: a plain stand-in whose startCamera tells the Delegate that the camera could not be
 * opened. It still draws the scan frame when asked to show it. Written from QRCodeScanActivity /
 * QRCodeScanPresenter.
 */
package cn.bingoogolapple.qrcode.core;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 扫码视图基类。
 */
public abstract class QRCodeView extends RelativeLayout {

    /**
     * 扫码结果回调
     */
    public interface Delegate {

        void onScanQRCodeSuccess(String result);

        void onScanQRCodeOpenCameraError();
    }

    protected Delegate mDelegate;
    private final ScanBoxView mScanBoxView;
    /** 本次（startCamera 到 stopCamera 之间）是否已尝试打开相机 */
    private boolean mCameraRequested;

    public QRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        mScanBoxView = new ScanBoxView(context);
        mScanBoxView.setVisibility(View.GONE);
        addView(mScanBoxView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 打开相机。本构建不驱动相机，回调 onScanQRCodeOpenCameraError。
     */
    public void startCamera() {
        mCameraRequested = true;
        if (mDelegate != null) {
            mDelegate.onScanQRCodeOpenCameraError();
        }
    }

    /**
     * 开始识别：识别需要相机，相机尚未打开时先打开相机。
     */
    public void startSpot() {
        if (!mCameraRequested) {
            startCamera();
        }
    }

    /**
     * 显示扫描框并开始识别。
     */
    public void startSpotAndShowRect() {
        mScanBoxView.setVisibility(View.VISIBLE);
        startSpot();
    }

    /**
     * 关闭相机，停止识别并隐藏扫描框。
     */
    public void stopCamera() {
        mCameraRequested = false;
        mScanBoxView.setVisibility(View.GONE);
    }

    public void onDestroy() {
        stopCamera();
        mDelegate = null;
    }

    /**
     * 居中的方形扫描框
     */
    private static class ScanBoxView extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        ScanBoxView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int size = Math.min(getWidth(), getHeight()) * 3 / 5;
            int left = (getWidth() - size) / 2;
            int top = (getHeight() - size) / 2;
            canvas.drawRect(left, top, left + size, top + size, paint);
        }
    }
}
