package com.ixtelor.ejj.module.im.utils.listener;

import android.content.Context;
import android.view.View;

import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.notification.view.activity.IMNotificationActivity;
import com.ixtelor.ejj.module.im.systemMessage.view.activity.SystemMessageListActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

/**
 * 会话列表事件监听
 */

public class IMConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

    /**
     * 会话头像点击事件。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param targetId         被点击的用户Id。
     * @return 用户处理了该事件返回 true, 否则返回 false。
     */
    @Override
    public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
        // The ids "notice" and "system" open the app's own pages, and any other id returns false
        // so the SDK handles the click. The context must be a BaseActivity or the cast throws.
        if (targetId.equals("notice")) {//通知
            IMNotificationActivity.startActivity((BaseActivity) context, 2);
            return true;
        } else if (targetId.equals("system")) {//系统通知
            SystemMessageListActivity.startActivity((BaseActivity) context);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 会话头像长按事件。
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param s                被长按的会话目标 Id。
     * @return 用户处理了该事件返回 true, 否则返回 false。
     */
    @Override
    public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String s) {
        //会话列表不处理长按事件
        return false;
    }

    /**
     * 会话 Cell 长按事件。
     *
     * @param context        上下文。
     * @param view           会话条目的 View。
     * @param uiConversation 被点击的会话条目。
     * @return 用户处理了该事件返回 true, 否则返回 false。
     */
    @Override
    public boolean onConversationLongClick(Context context, View view, UIConversation uiConversation) {

        return false;
    }

    /**
     * 会话 Cell 点击事件。
     *
     * @param context        上下文。
     * @param view           会话条目的 View。
     * @param uiConversation 被点击的会话条目。
     * @return 用户处理了该事件返回 true, 否则返回 false。
     */
    @Override
    public boolean onConversationClick(Context context, View view, UIConversation uiConversation) {
        Conversation.ConversationType type = uiConversation.getConversationType();
        // Comparing ordinals gives the same result as comparing the enum constants. System
        // conversations only show a toast and never open a conversation page.
        if (type.ordinal() == Conversation.ConversationType.SYSTEM.ordinal()) {//系统消息
            ToastHelper.getInstance().showShort("列表中有新的系统消息入口呦");
            return true;
        }
        // The row's count is zeroed first so the list updates at once. The SDK call then clears
        // the stored unread status, with no result callback.
        uiConversation.setUnReadMessageCount(0);
        RongIM.getInstance().clearMessagesUnreadStatus(type, uiConversation.getConversationTargetId(), null);
        IMHelper.getInstance().startCustomConversation(context, type.getName(), uiConversation.getConversationTargetId(), uiConversation.getUIConversationTitle());
        return true;
    }
}
