/*
 * Binds and unbinds this list view for IMGroupTransferActivity. The one-argument constructor
 * searches the activity's decor view, and the two-argument one assigns rvList from
 * im_group_member_list, failing if the view is missing or of another type. unbind nulls rvList and
 * the target, so a second call throws IllegalStateException.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IMGroupTransferActivity_ViewBinding implements Unbinder {
  private IMGroupTransferActivity target;

  @UiThread
  public IMGroupTransferActivity_ViewBinding(IMGroupTransferActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTransferActivity_ViewBinding(IMGroupTransferActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.im_group_member_list, "field 'rvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupTransferActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
