/*
 * Wires the four views of a room-user row into NeighborhoodChildUserRecyclerAdapter.ViewHolder and
 * clears them again. The constructor looks up each id in the row view and stores it in the holder.
 * unbind nulls the same fields and may run only once per binding.
 */
package com.ixtelor.ejj.module.neighborhood.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * 房间用户
 */
public class NeighborhoodChildUserRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled; unbind sets this to null, which marks the binding as cleared.
   */
  private NeighborhoodChildUserRecyclerAdapter.ViewHolder target;

  @UiThread
  public NeighborhoodChildUserRecyclerAdapter$ViewHolder_ViewBinding(
      NeighborhoodChildUserRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the row layout lacks the id, so a layout
    // edit must keep all four ids.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_householder = Utils.findRequiredView(source, R.id.layout_householder, "field 'layout_householder'");
    target.layout_chat = Utils.findRequiredView(source, R.id.layout_chat, "field 'layout_chat'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborhoodChildUserRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_avatar = null;
    target.tv_name = null;
    target.layout_householder = null;
    target.layout_chat = null;
  }
}
