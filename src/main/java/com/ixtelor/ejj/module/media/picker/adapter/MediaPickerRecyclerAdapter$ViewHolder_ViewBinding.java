/*
 * Binds and unbinds the views of one media picker row holder. The constructor looks up each view
 * by id in the row and stores it in the holder's fields, and unbind later clears them.
 */
package com.ixtelor.ejj.module.media.picker.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;
import com.ixtelor.ejj.R;

public class MediaPickerRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaPickerRecyclerAdapter.ViewHolder target;

  @UiThread
  public MediaPickerRecyclerAdapter$ViewHolder_ViewBinding(MediaPickerRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field if the layout lacks that id, so a
    // mismatched item layout shows up when the row is created.
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_play = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
    target.layout_delete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
    target.layout_add = Utils.findRequiredView(source, R.id.layout_add, "field 'layout_add'");
    target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaPickerRecyclerAdapter.ViewHolder target = this.target;
    // Clearing target first makes a second unbind throw instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
    target.layout_play = null;
    target.layout_tips = null;
    target.layout_delete = null;
    target.layout_add = null;
    target.tv_add = null;
  }
}
