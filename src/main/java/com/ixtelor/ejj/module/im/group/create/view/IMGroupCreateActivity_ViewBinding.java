/*
 * Assigns IMGroupCreateActivity's annotated view fields by looking up their ids, and clears them
 * again on unbind.
 */
package com.ixtelor.ejj.module.im.group.create.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMGroupCreateActivity_ViewBinding implements Unbinder {
  private IMGroupCreateActivity target;

  @UiThread
  public IMGroupCreateActivity_ViewBinding(IMGroupCreateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupCreateActivity_ViewBinding(IMGroupCreateActivity target, View source) {
    this.target = target;

    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.layout_type = Utils.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.tv_content_type = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tv_content_type'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupCreateActivity target = this.target;
    // A second unbind throws because the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.edt_name = null;
    target.layout_type = null;
    target.tv_content_type = null;
  }
}
