/*
 * Connects the fields of MediaListRecyclerAdapter.ViewHolder to views inside one row. The
 * constructor finds the content image and the play and tips views by id in the row and stores them
 * on the holder. unbind clears them again, and each binding object serves exactly one holder and
 * can be unbound once.
 */
package com.ixtelor.ejj.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;
import com.ixtelor.ejj.R;

public class MediaListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MediaListRecyclerAdapter.ViewHolder target;

  @UiThread
  public MediaListRecyclerAdapter$ViewHolder_ViewBinding(MediaListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_play = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListRecyclerAdapter.ViewHolder target = this.target;
    // The first unbind nulls target, so a second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
    target.layout_play = null;
    target.layout_tips = null;
  }
}
