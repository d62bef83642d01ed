/*
 * Binds one row of the type-creation list: the first-level type label and the FlowLayout that
 * holds its tag views. The caller passes the row view, and unbind nulls both fields once.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.FlowLayout;
import com.ixtelor.ejj.R;

public class IMCreateGroupListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMCreateGroupListAdapter.ViewHolder target;

  @UiThread
  public IMCreateGroupListAdapter$ViewHolder_ViewBinding(IMCreateGroupListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.tvFirstType = Utils.findRequiredViewAsType(source, R.id.item_first_type, "field 'tvFirstType'", TextView.class);
    target.layoutRootSecondType = Utils.findRequiredViewAsType(source, R.id.layout_root_second_type, "field 'layoutRootSecondType'", FlowLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMCreateGroupListAdapter.ViewHolder target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFirstType = null;
    target.layoutRootSecondType = null;
  }
}
