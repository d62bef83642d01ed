/*
 * Fills LoginActivity's phone and code inputs, its get-code text, and its clickable layouts (voice
 * code, login, create community, register, and three social sign-ins) by looking each id up under
 * one root view. unbind nulls the same fields in the same order. A binding can be created once and
 * unbound once, and the fields stay valid only between those two calls.
 */
package com.ixtelor.ejj.module.login.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

/**
 * Binds LoginActivity's annotated fields to their views, and clears them again in unbind.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Both input fields must be CleanEditText. A missing id or a view of another class stops
    // binding with an exception that names the field.
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", CleanEditText.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", CleanEditText.class);
    target.tv_get_code = Utils.findRequiredViewAsType(source, R.id.tv_get_code, "field 'tv_get_code'", TextView.class);
    // From here on, every field is a plain View, so these lookups check only that the id exists in
    // the layout.
    target.layout_get_code_voice = Utils.findRequiredView(source, R.id.layout_get_code_voice, "field 'layout_get_code_voice'");
    target.layout_code_voice = Utils.findRequiredView(source, R.id.layout_code_voice, "field 'layout_code_voice'");
    target.layout_login = Utils.findRequiredView(source, R.id.layout_login, "field 'layout_login'");
    target.layout_create_community = Utils.findRequiredView(source, R.id.layout_create_community, "field 'layout_create_community'");
    target.layout_register = Utils.findRequiredView(source, R.id.layout_register, "field 'layout_register'");
    target.layout_qq = Utils.findRequiredView(source, R.id.layout_qq, "field 'layout_qq'");
    target.layout_wechat = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat'");
    target.layout_weibo = Utils.findRequiredView(source, R.id.layout_weibo, "field 'layout_weibo'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // target doubles as the "still bound" flag. Once it is null, any further unbind call is an
    // error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This clears the activity's own fields, so any code in LoginActivity that touches them after
    // unbind gets null.
    target.edt_phone = null;
    target.edt_code = null;
    target.tv_get_code = null;
    target.layout_get_code_voice = null;
    target.layout_code_voice = null;
    target.layout_login = null;
    target.layout_create_community = null;
    target.layout_register = null;
    target.layout_qq = null;
    target.layout_wechat = null;
    target.layout_weibo = null;
  }
}
