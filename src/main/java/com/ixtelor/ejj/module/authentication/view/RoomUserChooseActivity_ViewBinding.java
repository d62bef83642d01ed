/*
 * Binds rv_user and layout_none of RoomUserChooseActivity from its layout and clears them again in
 * unbind, which may run only once.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class RoomUserChooseActivity_ViewBinding implements Unbinder {
  private RoomUserChooseActivity target;

  @UiThread
  public RoomUserChooseActivity_ViewBinding(RoomUserChooseActivity target) {
    // Searches the decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomUserChooseActivity_ViewBinding(RoomUserChooseActivity target, View source) {
    this.target = target;

    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    target.layout_none = Utils.findRequiredView(source, R.id.layout_none, "field 'layout_none'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomUserChooseActivity target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_user = null;
    target.layout_none = null;
  }
}
