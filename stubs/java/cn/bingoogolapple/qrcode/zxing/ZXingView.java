/*
 * Stand-in for cn.bingoogolapple:bga-qrcode-zxing ZXingView (not served): the camera scanner view used in
 * activity_qrcode_scan. A plain stand-in: see QRCodeView (no camera; the Delegate hears that it could not
 * be opened).
 */
package cn.bingoogolapple.qrcode.zxing;

import android.content.Context;
import android.util.AttributeSet;

import cn.bingoogolapple.qrcode.core.QRCodeView;

/**
 * ZXing 扫码视图
 */
public class ZXingView extends QRCodeView {

    public ZXingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
