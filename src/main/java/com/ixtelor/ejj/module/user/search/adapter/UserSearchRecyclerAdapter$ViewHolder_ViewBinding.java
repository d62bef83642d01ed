/*
 * Fills the user search row holder's view fields from a row view and clears them again. The
 * constructor finds each view by id in the given row and stores it on the holder. unbind nulls
 * those fields and drops the holder, so it works only once after construction.
 */
package com.ixtelor.ejj.module.user.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class UserSearchRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private UserSearchRecyclerAdapter.ViewHolder target;

  @UiThread
  public UserSearchRecyclerAdapter$ViewHolder_ViewBinding(UserSearchRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the row, or, for
    // the typed lookups, if the view is not of the stated class.
    target.tv_room = Utils.findRequiredViewAsType(source, R.id.tv_room, "field 'tv_room'", TextView.class);
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_householder = Utils.findRequiredView(source, R.id.layout_householder, "field 'layout_householder'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_room = null;
    target.img_state = null;
    target.img_avatar = null;
    target.tv_name = null;
    target.layout_householder = null;
  }
}
