/*
 * Finds QRCodeScanActivity's scanner view in a view tree and stores it in the activity's qrcode
 * field; unbind sets that field back to null. The lookup needs the layout already in place.
 */
package com.ixtelor.ejj.module.qrcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;
import com.ixtelor.ejj.R;

/**
 * Binds QRCodeScanActivity's annotated fields to their views, and clears them again in unbind.
 */
public class QRCodeScanActivity_ViewBinding implements Unbinder {
  private QRCodeScanActivity target;

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeScanActivity_ViewBinding(QRCodeScanActivity target, View source) {
    this.target = target;

    // The view with id qrcode must be a ZXingView, or the typed lookup fails.
    target.qrcode = Utils.findRequiredViewAsType(source, R.id.qrcode, "field 'qrcode'", ZXingView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrcode = null;
  }
}
