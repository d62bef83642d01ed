/*
 * Assigns UserInfoActivity's list and its chat and publish areas from a view tree, and nulls all
 * three in unbind. The single-argument constructor searches the activity's whole window, so the
 * layout must be set before it runs.
 */
package com.ixtelor.ejj.module.user.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Binds UserInfoActivity's annotated fields to their views, and clears them again in unbind.
 */
public class UserInfoActivity_ViewBinding implements Unbinder {
  private UserInfoActivity target;

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoActivity_ViewBinding(UserInfoActivity target, View source) {
    this.target = target;

    target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
    // The chat and publish areas are looked up without a type check and kept as plain views; only
    // the list is checked as an LRecyclerView.
    target.layout_chat = Utils.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
    target.layout_publish = Utils.findRequiredView(source, R.id.layout_publish, "field 'layout_publish'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoActivity target = this.target;
    // Unbinding twice throws, because the first call already dropped the reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_dynamic = null;
    target.layout_chat = null;
    target.layout_publish = null;
  }
}
