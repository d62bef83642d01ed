/*
 * Connects ChatSettingActivity's view fields to the views in its layout, and clears them again.
 * The constructors look up each id under a source view, by default the window's decor view. Each
 * found view is assigned to the matching field, cast first where the field is narrower than View.
 * unbind nulls all eleven fields and marks the binding as used.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.R;

public class ChatSettingActivity_ViewBinding implements Unbinder {
    private ChatSettingActivity target;

    @UiThread
    public ChatSettingActivity_ViewBinding(ChatSettingActivity target) {
        // The decor view is the window's top view, so every id in the activity's content can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChatSettingActivity_ViewBinding(ChatSettingActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails when an id is absent, and the quoted field name is the text used
        // in that failure.
        view = Utils.findRequiredView(source, R.id.layout_user_info, "field 'layoutUserInfo'");
        target.layoutUserInfo = view;
        view = Utils.findRequiredView(source, R.id.im_chat_user_avatar, "field 'imChatUserAvatar'");
        // castView checks the found view against the field's type before the assignment.
        target.imChatUserAvatar = Utils.castView(view, R.id.im_chat_user_avatar, "field 'imChatUserAvatar'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.im_chat_user_name, "field 'imChatUserName'");
        target.imChatUserName = Utils.castView(view, R.id.im_chat_user_name, "field 'imChatUserName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.layout_up_user_chat, "field 'layoutUpUserChat'");
        target.layoutUpUserChat = view;
        view = Utils.findRequiredView(source, R.id.switch_up_user_chat, "field 'switchUpUserChatBtn'");
        target.switchUpUserChatBtn = Utils.castView(view, R.id.switch_up_user_chat, "field 'switchUpUserChatBtn'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.switch_do_not_disturb, "field 'switchDoNotDisturbBtn'");
        target.switchDoNotDisturbBtn = Utils.castView(view, R.id.switch_do_not_disturb, "field 'switchDoNotDisturbBtn'", ToggleButton.class);
        view = Utils.findRequiredView(source, R.id.layout_do_not_disturb, "field 'layoutDoNotDisturb'");
        target.layoutDoNotDisturb = view;
        view = Utils.findRequiredView(source, R.id.layout_find_chat_history, "field 'layoutSearchChatHistory'");
        target.layoutSearchChatHistory = view;
        view = Utils.findRequiredView(source, R.id.layout_del_chat_history, "field 'layoutDelChatHistory'");
        target.layoutDelChatHistory = view;
        view = Utils.findRequiredView(source, R.id.layout_report_user, "field 'layoutReportUser'");
        target.layoutReportUser = view;
        view = Utils.findRequiredView(source, R.id.layout_block_user, "field 'layoutBlockUser'");
        target.layoutBlockUser = view;
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatSettingActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // target is cleared before the fields are nulled, so this binding cannot be reused.
        this.target = null;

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
