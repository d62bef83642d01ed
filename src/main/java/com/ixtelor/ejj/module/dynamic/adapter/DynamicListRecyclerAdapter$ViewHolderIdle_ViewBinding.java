/*
 * Copies the idle-style row's views into a ViewHolderIdle and later releases them. The constructor
 * finds each ID under the row's root view and stores the result directly in the holder's
 * package-visible fields. unbind nulls the same fields in the same order. Only layout_img is bound
 * for the image block: ViewHolderIdle looks up img_content, layout_play and layout_tips inside it
 * after binding. A field added to or removed from the holder's @BindView list needs the same
 * change in both methods here.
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

import com.ixtelor.ejj.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class DynamicListRecyclerAdapter$ViewHolderIdle_ViewBinding implements Unbinder {
  private DynamicListRecyclerAdapter.ViewHolderIdle target;

  /**
   * UI-thread only. All lookups are required, so a layout without one of these IDs, or a typed
   * view of the wrong class, makes construction throw before the holder can be used.
   */
  @UiThread
  public DynamicListRecyclerAdapter$ViewHolderIdle_ViewBinding(
      DynamicListRecyclerAdapter.ViewHolderIdle target, View source) {
    this.target = target;

    // layout_finished is bound first. setViewIdle shows it when the item can no longer be viewed,
    // and its own click listener shows a short toast.
    target.layout_finished = Utils.findRequiredView(source, R.id.layout_finished, "field 'layout_finished'");
    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
    // img_state is handed to IdleHelper.setState on every bind. Its content depends on the item,
    // not on anything in this layout.
    target.img_state = Utils.findRequiredViewAsType(source, R.id.img_state, "field 'img_state'", ImageView.class);
    target.layout_user = Utils.findRequiredView(source, R.id.layout_user, "field 'layout_user'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.layout_new = Utils.findRequiredView(source, R.id.layout_new, "field 'layout_new'");
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_party = Utils.findRequiredView(source, R.id.layout_party, "field 'layout_party'");
    target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.layout_action = Utils.findRequiredView(source, R.id.layout_action, "field 'layout_action'");
    // These four labels for price and rent or parking type are filled by IdleHelper.setPrice and
    // IdleHelper.setTag.
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_rent_mode_house = Utils.findRequiredViewAsType(source, R.id.tv_rent_mode_house, "field 'tv_rent_mode_house'", TextView.class);
    target.tv_type_parking = Utils.findRequiredViewAsType(source, R.id.tv_type_parking, "field 'tv_type_parking'", TextView.class);
    target.tv_rent_mode_parking = Utils.findRequiredViewAsType(source, R.id.tv_rent_mode_parking, "field 'tv_rent_mode_parking'", TextView.class);
    // layout_media and layout_img are containers. The holder looks up its image, play button and
    // tips views inside layout_img after this constructor returns.
    target.layout_media = Utils.findRequiredView(source, R.id.layout_media, "field 'layout_media'");
    target.layout_img = Utils.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    // The player is cast to the video library's class so it can go straight into
    // DynamicHelper.setMediaView.
    target.video_play = Utils.findRequiredViewAsType(source, R.id.video_play, "field 'video_play'", StandardGSYVideoPlayer.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    // The phone, message and collect blocks are clickable containers. Their click listeners are
    // set in the ViewHolderIdle constructor.
    target.layout_phone = Utils.findRequiredView(source, R.id.layout_phone, "field 'layout_phone'");
    target.layout_message = Utils.findRequiredView(source, R.id.layout_message, "field 'layout_message'");
    target.tv_message = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tv_message'", TextView.class);
    target.layout_collect = Utils.findRequiredView(source, R.id.layout_collect, "field 'layout_collect'");
    target.img_collect = Utils.findRequiredViewAsType(source, R.id.img_collect, "field 'img_collect'", ImageView.class);
    target.tv_collect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tv_collect'", TextView.class);
    // The reply block is shared in shape with the default row, so setReplyList fills both rows
    // with the same code.
    target.layout_reply = Utils.findRequiredView(source, R.id.layout_reply, "field 'layout_reply'");
    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", RecyclerView.class);
    target.tv_reply_all = Utils.findRequiredViewAsType(source, R.id.tv_reply_all, "field 'tv_reply_all'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // After target is cleared, a second call throws, so the holder's fields are nulled exactly
    // once.
    DynamicListRecyclerAdapter.ViewHolderIdle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_finished = null;
    target.layout_root = null;
    target.layout_space_top = null;
    target.img_state = null;
    target.layout_user = null;
    target.img_avatar = null;
    target.layout_new = null;
    target.tv_name = null;
    target.layout_party = null;
    target.img_v = null;
    target.tv_time = null;
    target.tv_rank = null;
    target.layout_action = null;
    target.tv_price = null;
    target.tv_rent_mode_house = null;
    target.tv_type_parking = null;
    target.tv_rent_mode_parking = null;
    target.layout_media = null;
    target.layout_img = null;
    target.rv_img = null;
    target.video_play = null;
    target.tv_title = null;
    target.tv_body = null;
    target.layout_phone = null;
    target.layout_message = null;
    target.tv_message = null;
    target.layout_collect = null;
    target.img_collect = null;
    target.tv_collect = null;
    target.layout_reply = null;
    target.rv_reply = null;
    target.tv_reply_all = null;
  }
}
