/*
 * Looks up NeighborhoodCommitteeActivity's title text and user list in a view tree and stores them
 * in the activity's fields; unbind clears them again. Both ids are required, so the layout that
 * holds them must be set before the binding is built.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds NeighborhoodCommitteeActivity's annotated fields to their views, and clears them again in unbind.
 */
public class NeighborhoodCommitteeActivity_ViewBinding implements Unbinder {
  private NeighborhoodCommitteeActivity target;

  @UiThread
  public NeighborhoodCommitteeActivity_ViewBinding(NeighborhoodCommitteeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NeighborhoodCommitteeActivity_ViewBinding(NeighborhoodCommitteeActivity target, View source) {
    this.target = target;

    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Here the list is a plain RecyclerView; a view of any other type under rv_user makes the
    // lookup fail.
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborhoodCommitteeActivity target = this.target;
    // Once the reference is cleared, a second unbind throws rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rv_user = null;
  }
}
