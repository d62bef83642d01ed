/*
 * Copies every bound view of the default dynamic row into a ViewHolderDefault and later releases
 * them. The constructor looks each ID up under the row's root view and writes the result into the
 * holder's package-visible fields. unbind sets every one of those fields back to null. For the
 * poll, idle, buy and event sections, and for the media block, only the container views are bound
 * here. ViewHolderDefault finds the views inside those containers itself, with findViewById scoped
 * to each container, because the sections reuse IDs such as img_content and tv_title. Adding or
 * removing a @BindView field in the holder needs a matching line here and in unbind.
 */
package com.ixtelor.ejj.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtelor.ejj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DynamicListRecyclerAdapter$ViewHolderDefault_ViewBinding implements Unbinder {
  private DynamicListRecyclerAdapter.ViewHolderDefault target;

  /**
   * UI-thread only. Each find is required, so a layout missing one of these IDs makes holder
   * creation throw instead of binding a null.
   */
  @UiThread
  public DynamicListRecyclerAdapter$ViewHolderDefault_ViewBinding(
      DynamicListRecyclerAdapter.ViewHolderDefault target, View source) {
    this.target = target;

    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
    target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_line_top = Utils.findRequiredView(source, R.id.layout_line_top, "field 'layout_line_top'");
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    // The typed finds below cast to the declared class. A view of another class under the same ID
    // fails here at bind time, not later during setView.
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.layout_new = Utils.findRequiredView(source, R.id.layout_new, "field 'layout_new'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_party = Utils.findRequiredView(source, R.id.layout_party, "field 'layout_party'");
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    // layout_action is bound only as a plain View. setViewDefault reads its visibility, together
    // with the three state labels below, to decide whether layout_line_action is shown.
    target.layout_line_action = Utils.findRequiredView(source, R.id.layout_line_action, "field 'layout_line_action'");
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    target.tv_solver_state = Utils.findRequiredViewAsType(source, R.id.tv_solver_state, "field 'tv_solver_state'", TextView.class);
    target.img_solver_state = Utils.findRequiredViewAsType(source, R.id.img_solver_state, "field 'img_solver_state'", ImageView.class);
    target.tv_finish_state = Utils.findRequiredViewAsType(source, R.id.tv_finish_state, "field 'tv_finish_state'", TextView.class);
    target.tv_bonus_point = Utils.findRequiredViewAsType(source, R.id.tv_bonus_point, "field 'tv_bonus_point'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.layout_show_more = Utils.findRequiredView(source, R.id.layout_show_more, "field 'layout_show_more'");
    // layout_media and layout_img are containers. The holder constructor looks up img_content,
    // layout_play and layout_tips inside layout_img, so those IDs must stay inside that container
    // in the layout.
    target.layout_media = Utils.findRequiredView(source, R.id.layout_media, "field 'layout_media'");
    target.layout_img = Utils.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // Bound with the video player's own class, so DynamicHelper.setMediaView receives the player
    // type and not a plain View.
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", StandardGSYVideoPlayer.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.tv_share = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tv_share'", TextView.class);
    target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    // anim_like must be a LottieAnimationView. The adapter removes its listeners, cancels it and
    // hides it on every bind, and shows it again when a like animation plays.
    target.anim_like = Utils.findRequiredViewAsType(source, R.id.anim_like, "field 'anim_like'", LottieAnimationView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
    // Only the section roots for poll, help, idle, buy and event are bound. Their inner title,
    // image and price views are found inside each root by the holder constructor.
    target.layout_poll = Utils.findRequiredView(source, R.id.layout_poll, "field 'layout_poll'");
    target.tv_left_day = Utils.findRequiredViewAsType(source, R.id.tv_left_day, "field 'tv_left_day'", TextView.class);
    target.layout_idle = Utils.findRequiredView(source, R.id.layout_idle, "field 'layout_idle'");
    target.layout_buy = Utils.findRequiredView(source, R.id.layout_buy, "field 'layout_buy'");
    target.layout_event = Utils.findRequiredView(source, R.id.layout_event, "field 'layout_event'");
  }

  @CallSuper
  @Override
  public void unbind() {
    // Once target is null, any further unbind throws. A binding is released only once, and
    // afterwards every view field of the holder reads null.
    DynamicListRecyclerAdapter.ViewHolderDefault target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_root = null;
    target.layout_space_top = null;
    target.layout_top = null;
    target.layout_line_top = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.layout_new = null;
    target.tv_name = null;
    target.layout_party = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_topic = null;
    target.tv_rank = null;
    target.layout_line_action = null;
    target.layout_action = null;
    target.tv_solver_state = null;
    target.img_solver_state = null;
    target.tv_finish_state = null;
    target.tv_bonus_point = null;
    target.tv_title = null;
    target.tv_body = null;
    target.layout_show_more = null;
    target.layout_media = null;
    target.layout_img = null;
    target.rv_img = null;
    target.video_play = null;
    target.tv_from = null;
    target.layout_share = null;
    target.tv_share = null;
    target.layout_rating = null;
    target.tv_rating = null;
    target.layout_like = null;
    target.img_like = null;
    target.anim_like = null;
    target.tv_like = null;
    target.layout_reply = null;
    target.rv_reply = null;
    target.tv_reply_all = null;
    target.layout_poll = null;
    target.tv_left_day = null;
    target.layout_idle = null;
    target.layout_buy = null;
    target.layout_event = null;
  }
}
