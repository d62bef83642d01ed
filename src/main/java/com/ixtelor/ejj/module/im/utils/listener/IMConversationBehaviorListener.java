/*
 * Passes the chat screen's avatar and message clicks from the RongIM kit to optional listeners set
 * through the setters, and returns whether the event was handled. Each handler reads its listener
 * field at event time, calls it if set, then calls the shared ViewVisibleListener. A true return
 * tells the kit the event was handled. A false return leaves it to the kit.
 */
package com.ixtelor.ejj.module.im.utils.listener;

import android.content.Context;
import android.view.View;

import com.base.BaseData;
import com.ixtelor.ejj.module.im.conversation.view.activity.ConversationActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.RichContentMessage;

/**
 * 聊天页面事件监听
 */

public class IMConversationBehaviorListener implements RongIM.ConversationClickListener {

    /**
     * Each slot stays null until its setter runs. A null slot makes its handler return false,
     * except for message long-press (see onMessageLongClick).
     */
    UserAvatarClickListener userAvatarClickListener;
    UserAvatarLongClickListener userAvatarLongClickListener;
    ConversationMessageLongClickListener messageLongClickListener;
    LinkMessageClickListener linkMessageClickListener;
    /**
     * Optional hook called after an event is dispatched. It is also called on every plain message
     * click, whether or not that click is handled.
     */
    ViewVisibleListener visibleListener;

    public void setUserAvatarClickListener(UserAvatarClickListener listener) {
        userAvatarClickListener = listener;
    }

    public void setUserAvatarLongClickListener(UserAvatarLongClickListener listener) {
        userAvatarLongClickListener = listener;
    }

    public void setMessageLongClickListener(ConversationMessageLongClickListener listener) {
        messageLongClickListener = listener;
    }

    public void setLinkMessageClickListener(LinkMessageClickListener listener) {
        linkMessageClickListener = listener;
    }

    public void setViewVisibleListener(ViewVisibleListener listener) {
        visibleListener = listener;
    }


    /**
     * 用户头像点击事件
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被点击的用户的信息。
     * @param s                会话目标 Id。
     * @return 处理了该点击事件返回 true, 未处理返回 false。
     */
    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // The ignored id comes from the BaseData.IS_TEST flag: "test0" when it is set, "prod0"
        // otherwise. A click on that user's avatar is reported unhandled even when a listener is
        // set.
        String systemId = "";
        if (BaseData.IS_TEST) {
            systemId = "test0";
        } else {
            systemId = "prod0";
        }

        if (systemId.equals(userInfo.getUserId())) {
            return false;
        }
        if (userAvatarClickListener != null) {
            userAvatarClickListener.jumpUserHomePage(userInfo);
            if (visibleListener != null) {
                visibleListener.handleView();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 用户头像长按事件
     *
     * @param context          上下文。
     * @param conversationType 会话类型。
     * @param userInfo         被长按的用户的信息。
     * @param s                会话目标 Id。
     * @return 处理了该点击事件返回 true, 未处理返回 false。
     */
    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
        // The conversation type and target id are passed through unchanged, so the listener can
        // act per conversation.
        if (userAvatarLongClickListener != null) {
            userAvatarLongClickListener.onLongClick(conversationType, userInfo, s);
            if (visibleListener != null) {
                visibleListener.handleView();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当点击消息时执行
     *
     * @param context 上下文。
     * @param view    触发点击的 View。
     * @param message 被点击的消息的实体信息。
     * @return 处理了该点击事件返回 true, 未处理返回 false。
     */
    @Override
    public boolean onMessageClick(Context context, View view, Message message) {
        // Only RichContentMessage bodies become browser jumps to their URL. Any other content, or
        // a rich message with no link listener set, falls through and returns false.
        MessageContent messageContent = message.getContent();

        if (messageContent instanceof RichContentMessage) {
            String url = ((RichContentMessage) messageContent).getUrl();

            if (linkMessageClickListener != null) {
                linkMessageClickListener.jumpBrowserPage(url);
                if (visibleListener != null) {
                    visibleListener.handleView();
                }
                return true;
            }
        }
        // The hook still runs here although the click is left to the kit.
        if (visibleListener != null) {
            visibleListener.handleView();
        }
        return false;
    }

    /**
     * 当点击链接消息时执行
     *
     * @param context 上下文。
     * @param s       被点击的链接。
     * @param message 被点击的消息的实体信息。
     * @return 处理了该点击事件返回 true, 未处理返回 false。
     */
    @Override
    public boolean onMessageLinkClick(Context context, String s, Message message) {
        // The clicked link text is forwarded as-is to the same jumpBrowserPage used for rich
        // content messages.
        if (linkMessageClickListener != null) {
            linkMessageClickListener.jumpBrowserPage(s);
            if (visibleListener != null) {
                visibleListener.handleView();
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * 当长按消息时执行
     *
     * @param context 上下文。
     * @param view    触发点击的 View。
     * @param message 被点击的消息的实体信息。
     * @return 处理了该点击事件返回 true, 未处理返回 false。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, Message message) {
        // Inside ConversationActivity the long press is always claimed and true is returned, even
        // with no listener set. Any other context gets false.
        if (context instanceof ConversationActivity) {
            if (messageLongClickListener != null) {
                messageLongClickListener.showMenu(view, message);
                if (visibleListener != null) {
                    visibleListener.handleView();
                }
            }
            return true;
        }

        return false;
    }

    public interface UserAvatarClickListener {

        void jumpUserHomePage(UserInfo userInfo);
    }

    public interface UserAvatarLongClickListener {

        void onLongClick(Conversation.ConversationType conversationType, UserInfo userInfo, String s);
    }

    public interface ConversationMessageLongClickListener {

        void showMenu(View view, Message message);
    }

    public interface LinkMessageClickListener {

        void jumpBrowserPage(String url);
    }

    /**
     * Takes no arguments, so the host cannot tell which event triggered it.
     */
    public interface ViewVisibleListener {
        void handleView();
    }
}
