/*
 * Binds the settings activity's view fields to views found by id, and unbind sets each of them
 * back to null.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.R;

public class IMPrivateChatSettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are set; it becomes null once unbind has run.
   */
  private IMPrivateChatSettingActivity target;

  @UiThread
  public IMPrivateChatSettingActivity_ViewBinding(IMPrivateChatSettingActivity target) {
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMPrivateChatSettingActivity_ViewBinding(IMPrivateChatSettingActivity target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is missing from source and
    // names the field in the message. The AsType calls also cast the view to the field's type.
    target.layoutUserInfo = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
    target.imChatUserAvatar = Utils.findRequiredViewAsType(source, R.id.im_chat_user_avatar, "field 'imChatUserAvatar'", ImageView.class);
    target.imChatUserName = Utils.findRequiredViewAsType(source, R.id.im_chat_user_name, "field 'imChatUserName'", TextView.class);
    target.layoutUpUserChat = Utils.findRequiredView(source, R.id.layout_up_user_chat, "field 'layoutUpUserChat'");
    target.switchUpUserChatBtn = Utils.findRequiredViewAsType(source, R.id.switch_up_user_chat, "field 'switchUpUserChatBtn'", ToggleButton.class);
    target.switchDoNotDisturbBtn = Utils.findRequiredViewAsType(source, R.id.switch_do_not_disturb, "field 'switchDoNotDisturbBtn'", ToggleButton.class);
    target.layoutDoNotDisturb = Utils.findRequiredView(source, R.id.layout_do_not_disturb, "field 'layoutDoNotDisturb'");
    target.layoutSearchChatHistory = Utils.findRequiredView(source, R.id.layout_find_chat_history, "field 'layoutSearchChatHistory'");
    target.layoutDelChatHistory = Utils.findRequiredView(source, R.id.layout_del_chat_history, "field 'layoutDelChatHistory'");
    target.layoutReportUser = Utils.findRequiredView(source, R.id.layout_report_user, "field 'layoutReportUser'");
    target.layoutBlockUser = Utils.findRequiredView(source, R.id.layout_block_user, "field 'layoutBlockUser'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMPrivateChatSettingActivity target = this.target;
    // A second unbind throws, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled, so the activity no longer holds these views after unbind.
    target.layoutUserInfo = null;
    target.imChatUserAvatar = null;
    target.imChatUserName = null;
    target.layoutUpUserChat = null;
    target.switchUpUserChatBtn = null;
    target.switchDoNotDisturbBtn = null;
    target.layoutDoNotDisturb = null;
    target.layoutSearchChatHistory = null;
    target.layoutDelChatHistory = null;
    target.layoutReportUser = null;
    target.layoutBlockUser = null;
  }
}
