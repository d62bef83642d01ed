/*
 * Finds the rename screen's background image, name field and submit view by id, assigns them to
 * RenameActivity's fields, and sets them back to null on unbind.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class RenameActivity_ViewBinding implements Unbinder {
  private RenameActivity target;

  @UiThread
  public RenameActivity_ViewBinding(RenameActivity target) {
    // Searches from the window's decor view, so the content view must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RenameActivity_ViewBinding(RenameActivity target, View source) {
    this.target = target;

    // Each required lookup throws, naming the quoted field, if the id is missing; the typed ones
    // also throw if the view's class does not match.
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RenameActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_bg = null;
    target.edt_name = null;
    target.layout_submit = null;
  }
}
