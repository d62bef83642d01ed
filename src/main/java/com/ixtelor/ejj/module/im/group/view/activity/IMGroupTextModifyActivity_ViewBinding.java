/*
 * Assigns IMGroupTextModifyActivity's text field and its tips label from a view tree, and clears
 * both in unbind. Both lookups are required, so the layout holding et_content and tv_content_tips
 * has to be set before the binding is built.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds IMGroupTextModifyActivity's annotated fields to their views, and clears them again in unbind.
 */
public class IMGroupTextModifyActivity_ViewBinding implements Unbinder {
  private IMGroupTextModifyActivity target;

  @UiThread
  public IMGroupTextModifyActivity_ViewBinding(IMGroupTextModifyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTextModifyActivity_ViewBinding(IMGroupTextModifyActivity target, View source) {
    this.target = target;

    // The field is named etContent while its id is et_content; the quoted text names the field,
    // not the id, in the lookup's error.
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvContentTips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tvContentTips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupTextModifyActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // After this line the binding holds no activity, and a repeated unbind throws above.
    this.target = null;

    target.etContent = null;
    target.tvContentTips = null;
  }
}
