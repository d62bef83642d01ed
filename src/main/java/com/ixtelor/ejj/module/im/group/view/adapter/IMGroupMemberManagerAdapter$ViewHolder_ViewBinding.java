/*
 * Assigns the member row's six child views into IMGroupMemberManagerAdapter.ViewHolder by resource
 * ID, and clears them again in unbind(). unbind() releases the target reference before nulling the
 * fields, and it throws IllegalStateException if called a second time.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;
import com.ixtelor.ejj.R;

public class IMGroupMemberManagerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMGroupMemberManagerAdapter.ViewHolder target;

  @UiThread
  public IMGroupMemberManagerAdapter$ViewHolder_ViewBinding(IMGroupMemberManagerAdapter.ViewHolder target, View source) {
    this.target = target;

    // imgState must be a RatioImageView in the row layout; the typed lookup fails here at bind
    // time otherwise.
    target.imgState = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'imgState'", RatioImageView.class);
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTagManager = Utils.findRequiredViewAsType(source, R.id.tv_tag_manager, "field 'tvTagManager'", TextView.class);
    target.tvTagMe = Utils.findRequiredViewAsType(source, R.id.tv_tag_me, "field 'tvTagMe'", TextView.class);
    target.imgAvatarShadow = Utils.findRequiredViewAsType(source, R.id.img_avatar_shadow, "field 'imgAvatarShadow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupMemberManagerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgState = null;
    target.imgAvatar = null;
    target.tvName = null;
    target.tvTagManager = null;
    target.tvTagMe = null;
    target.imgAvatarShadow = null;
  }
}
