/*
 * Assigns VideoViewActivity's player field from a view tree by id, and sets it to null again on
 * unbind. Each binding object may be unbound only once.
 */
package com.ixtelor.ejj.module.media.view.video.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Fills VideoViewActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class VideoViewActivity_ViewBinding implements Unbinder {
  private VideoViewActivity target;

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target) {
    // This searches the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoViewActivity_ViewBinding(VideoViewActivity target, View source) {
    this.target = target;

    // This throws, naming the field, if the layout has no such id or that view is not this player
    // class.
    target.video_player = Utils.findRequiredViewAsType(source, R.id.video_player, "field 'video_player'", StandardGSYVideoPlayer.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VideoViewActivity target = this.target;
    // A repeated unbind fails here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.video_player = null;
  }
}
