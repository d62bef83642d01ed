/*
 * Assigns the activity's single LRecyclerView field by id from a view tree and nulls it on unbind.
 * The lookup throws at once if the id is missing or its view is not an LRecyclerView.
 */
package com.ixtelor.ejj.module.im.welcome.use.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Fills WelcomeUseActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class WelcomeUseActivity_ViewBinding implements Unbinder {
  private WelcomeUseActivity target;

  @UiThread
  public WelcomeUseActivity_ViewBinding(WelcomeUseActivity target) {
    // Searches the decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WelcomeUseActivity_ViewBinding(WelcomeUseActivity target, View source) {
    this.target = target;

    target.lrv_list = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'lrv_list'", LRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    WelcomeUseActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv_list = null;
  }
}
