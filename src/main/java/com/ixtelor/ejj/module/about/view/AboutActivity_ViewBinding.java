/*
 * The one-argument constructor delegates with the window's decor view as search root. The
 * two-argument constructor stores the target and looks up both ids, and unbind may run only once
 * per binding.
 */
package com.ixtelor.ejj.module.about.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills AboutActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // The decor view holds the layout only after setContentView, so binding earlier finds neither
    // id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is absent or the view has
    // another type, so a field is never left silently null.
    target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
    target.tv_about_content = Utils.findRequiredViewAsType(source, R.id.tv_about_content, "field 'tv_about_content'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    AboutActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_about_version = null;
    target.tv_about_content = null;
  }
}
