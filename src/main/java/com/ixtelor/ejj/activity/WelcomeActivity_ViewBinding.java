/*
 * Binds the enter button by id as a plain View with no type check, using the window's decor view
 * as root in the one-argument constructor. unbind clears the field and the stored target, so a
 * second unbind throws IllegalStateException.
 */
package com.ixtelor.ejj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills WelcomeActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class WelcomeActivity_ViewBinding implements Unbinder {
  private WelcomeActivity target;

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
    this.target = target;

    target.btn_welcome_enter = Utils.findRequiredView(source, R.id.btn_welcome_enter, "field 'btn_welcome_enter'");
  }

  @CallSuper
  @Override
  public void unbind() {
    WelcomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_welcome_enter = null;
  }
}
