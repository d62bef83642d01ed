/*
 * Binds the single avatar ImageView of a selected-user item into
 * UserSelectedRecyclerAdapter.ViewHolder. unbind sets it back to null and throws if called a
 * second time.
 */
package com.ixtelor.ejj.module.user.invite.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/*用户已选头像*/
public class UserSelectedRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserSelectedRecyclerAdapter.ViewHolder target;

  @UiThread
  public UserSelectedRecyclerAdapter$ViewHolder_ViewBinding(UserSelectedRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Fails with the quoted field name if item_user_selected has no img_avatar or if that view is
    // not an ImageView.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSelectedRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
  }
}
