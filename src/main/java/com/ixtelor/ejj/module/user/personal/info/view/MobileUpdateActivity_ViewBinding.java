/*
 * Assigns MobileUpdateActivity's phone field, code field and get-code label from views found by id
 * under a root view, and unbind clears them again. The one-argument constructor uses the window's
 * decor view as that root. A second unbind throws, because the target reference is dropped on the
 * first.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

/**
 * Binds MobileUpdateActivity's annotated fields to their views, and clears them again in unbind.
 */
public class MobileUpdateActivity_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run. It is the only state this binding keeps.
   */
  private MobileUpdateActivity target;

  @UiThread
  public MobileUpdateActivity_ViewBinding(MobileUpdateActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MobileUpdateActivity_ViewBinding(MobileUpdateActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not the expected type, so a layout
    // missing any of the three views fails at bind time.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", CleanEditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", CleanEditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MobileUpdateActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity stop referring to the views once it is torn down.
    target.edt_phone = null;
    target.edt_code = null;
    target.tv_get_code = null;
  }
}
