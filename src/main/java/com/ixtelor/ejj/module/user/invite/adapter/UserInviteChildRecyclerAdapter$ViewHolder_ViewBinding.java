/*
 * Connects the four views of an invite row (avatar, name, owner badge and selection icon) to
 * UserInviteChildRecyclerAdapter.ViewHolder. unbind nulls them, so the holder keeps no views
 * afterwards.
 */
package com.ixtelor.ejj.module.user.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * 房间内用户邀请
 */
public class UserInviteChildRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserInviteChildRecyclerAdapter.ViewHolder target;

  @UiThread
  public UserInviteChildRecyclerAdapter$ViewHolder_ViewBinding(
      UserInviteChildRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_householder = Utils.findRequiredView(source, R.id.layout_householder, "field 'layout_householder'");
    // img_state must exist in the row layout the invite adapter inflates, which is the same layout
    // the room-user list uses; removing it there breaks this lookup.
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInviteChildRecyclerAdapter.ViewHolder target = this.target;
    // Only one unbind is allowed per binding; the second call finds target already null and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.tv_name = null;
    target.layout_householder = null;
    target.img_state = null;
  }
}
