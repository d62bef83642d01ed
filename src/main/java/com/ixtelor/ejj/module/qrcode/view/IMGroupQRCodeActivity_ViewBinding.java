/*
 * Binds the three annotated views of IMGroupQRCodeActivity, and ButterKnife.bind finds this class
 * by the _ViewBinding name suffix. The constructor looks up each view by id under the given root
 * and throws if any is missing. unbind nulls the fields, and a second unbind throws
 * IllegalStateException.
 */
package com.ixtelor.ejj.module.qrcode.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMGroupQRCodeActivity_ViewBinding implements Unbinder {
  private IMGroupQRCodeActivity target;

  @UiThread
  public IMGroupQRCodeActivity_ViewBinding(IMGroupQRCodeActivity target) {
    // Uses the whole window as root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupQRCodeActivity_ViewBinding(IMGroupQRCodeActivity target, View source) {
    this.target = target;

    target.img_qrcode = Utils.findRequiredViewAsType(source, R.id.img_qrcode, "field 'img_qrcode'", ImageView.class);
    target.layout_save = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save'");
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupQRCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_qrcode = null;
    target.layout_save = null;
    target.layout_share = null;
  }
}
