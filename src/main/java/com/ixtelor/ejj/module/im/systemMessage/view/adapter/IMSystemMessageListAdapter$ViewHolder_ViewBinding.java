/*
 * Fills the eight view fields of an IMSystemMessageListAdapter row holder from the row's root view
 * and sets them back to null on unbind. Each lookup is required: a missing id, or a view of the
 * wrong type, throws at bind time rather than leaving a null field. The holder keeps its
 * references until unbind, which can only run once.
 */
package com.ixtelor.ejj.module.im.systemMessage.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMSystemMessageListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private IMSystemMessageListAdapter.ViewHolder target;

  @UiThread
  public IMSystemMessageListAdapter$ViewHolder_ViewBinding(IMSystemMessageListAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each view is cast to the type its field declares; for example, btnExamine is cast to
    // TextView, not Button.
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.iv_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvExamined = Utils.findRequiredViewAsType(source, R.id.tv_examined, "field 'tvExamined'", TextView.class);
    target.btnExamine = Utils.findRequiredViewAsType(source, R.id.btn_examine, "field 'btnExamine'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupContent = Utils.findRequiredViewAsType(source, R.id.tv_group_content, "field 'tvGroupContent'", TextView.class);
    target.tvGroupTime = Utils.findRequiredViewAsType(source, R.id.tv_group_time, "field 'tvGroupTime'", TextView.class);
    target.flRootAction = Utils.findRequiredViewAsType(source, R.id.fl_root_action, "field 'flRootAction'", FrameLayout.class);
    // itemMessageUnread is looked up as a plain View with no type check, so any view type works
    // for that id.
    target.itemMessageUnread = Utils.findRequiredView(source, R.id.item_message_unread, "field 'itemMessageUnread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSystemMessageListAdapter.ViewHolder target = this.target;
    // Guards against a second unbind after the fields have already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops the holder's references to the row's views.
    target.ivGroupAvatar = null;
    target.tvExamined = null;
    target.btnExamine = null;
    target.tvGroupName = null;
    target.tvGroupContent = null;
    target.tvGroupTime = null;
    target.flRootAction = null;
    target.itemMessageUnread = null;
  }
}
