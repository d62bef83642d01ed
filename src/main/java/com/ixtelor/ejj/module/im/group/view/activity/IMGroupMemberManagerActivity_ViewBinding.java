/*
 * Binds the rvList field of IMGroupMemberManagerActivity to the im_group_member_list view, looked
 * up in the window's decor view when no source view is given, and clears the field again on
 * unbind.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IMGroupMemberManagerActivity_ViewBinding implements Unbinder {
  private IMGroupMemberManagerActivity target;

  @UiThread
  public IMGroupMemberManagerActivity_ViewBinding(IMGroupMemberManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupMemberManagerActivity_ViewBinding(IMGroupMemberManagerActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.im_group_member_list, "field 'rvList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupMemberManagerActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
