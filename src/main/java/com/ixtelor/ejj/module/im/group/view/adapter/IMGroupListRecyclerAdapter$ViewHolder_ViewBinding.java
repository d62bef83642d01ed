/*
 * Wires a group-list row's child views into the fields of IMGroupListRecyclerAdapter.ViewHolder
 * and later releases them. The constructor looks up each view by resource ID inside the row's root
 * view and assigns it, with the typed lookups also checking the view's class. unbind() must come
 * after the constructor and may run only once: it reads the held target, clears that reference,
 * then nulls every field the constructor set.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMGroupListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It becomes null once unbind() has run, which is how a second unbind()
   * call is detected.
   */
  private IMGroupListRecyclerAdapter.ViewHolder target;

  @UiThread
  public IMGroupListRecyclerAdapter$ViewHolder_ViewBinding(IMGroupListRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup passes a field description that goes into the error when the ID is absent from
    // the row, so a layout missing any of these IDs fails here at bind time.
    target.rootView = Utils.findRequiredView(source, R.id.item_root, "field 'rootView'");
    target.ivGroupAvatar = Utils.findRequiredViewAsType(source, R.id.im_group_avatar, "field 'ivGroupAvatar'", ImageView.class);
    target.tvDisableJoin = Utils.findRequiredViewAsType(source, R.id.tv_disable_join, "field 'tvDisableJoin'", TextView.class);
    target.btnEnableJoin = Utils.findRequiredViewAsType(source, R.id.btn_enable_join, "field 'btnEnableJoin'", Button.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.tvGroupMemberCount = Utils.findRequiredViewAsType(source, R.id.tv_group_member_count, "field 'tvGroupMemberCount'", TextView.class);
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tv_group_label = Utils.findRequiredViewAsType(source, R.id.tv_group_label, "field 'tv_group_label'", TextView.class);
    target.itemMessageUnread = Utils.findRequiredView(source, R.id.item_message_unread, "field 'itemMessageUnread'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootView = null;
    target.ivGroupAvatar = null;
    target.tvDisableJoin = null;
    target.btnEnableJoin = null;
    target.tvGroupType = null;
    target.tvGroupMemberCount = null;
    target.tvGroupName = null;
    target.tvGroupSummary = null;
    target.tv_group_label = null;
    target.itemMessageUnread = null;
  }
}
