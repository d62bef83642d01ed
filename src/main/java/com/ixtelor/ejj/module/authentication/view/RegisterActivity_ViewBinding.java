/*
 * Wires eight fields of RegisterActivity to views by id and clears them in unbind. The phone and
 * code inputs are bound as CleanEditText, the rule toggle as CheckBox and the get-code label as
 * TextView, while the layout containers stay plain View. A type mismatch or an absent id makes
 * construction throw.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

/**
 * Binds RegisterActivity's annotated fields to their views, and clears them again in unbind.
 */
public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // The view must be a CleanEditText or a subclass; a plain EditText under this id makes the
    // lookup throw.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", CleanEditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", CleanEditText.class);
    // The two voice-code layouts are bound separately as untyped Views.
    target.layout_get_code_voice = Utils.findRequiredView(source, R.id.layout_get_code_voice, "field 'layout_get_code_voice'");
    target.layout_code_voice = Utils.findRequiredView(source, R.id.layout_code_voice, "field 'layout_code_voice'");
    target.cb_platform_rule = Utils.findRequiredViewAsType(source, R.id.cb_platform_rule, "field 'cb_platform_rule'", CheckBox.class);
    target.layout_platform_rule = Utils.findRequiredView(source, R.id.layout_platform_rule, "field 'layout_platform_rule'");
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Calling unbind twice throws because target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_phone = null;
    target.tv_get_code = null;
    target.edt_code = null;
    target.layout_get_code_voice = null;
    target.layout_code_voice = null;
    target.cb_platform_rule = null;
    target.layout_platform_rule = null;
    target.layout_submit = null;
  }
}
