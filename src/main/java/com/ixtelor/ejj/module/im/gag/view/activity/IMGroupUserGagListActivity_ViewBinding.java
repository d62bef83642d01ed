/*
 * Binds rv_user of IMGroupUserGagListActivity from a view tree and releases it in unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.ixtelor.ejj.module.im.gag.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills IMGroupUserGagListActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class IMGroupUserGagListActivity_ViewBinding implements Unbinder {
  private IMGroupUserGagListActivity target;

  @UiThread
  public IMGroupUserGagListActivity_ViewBinding(IMGroupUserGagListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupUserGagListActivity_ViewBinding(IMGroupUserGagListActivity target, View source) {
    this.target = target;

    // Throws with the field's name in the message when R.id.rv_user is missing or is not a
    // RecyclerView.
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IMGroupUserGagListActivity target = this.target;
    // A second unbind throws, because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_user = null;
  }
}
