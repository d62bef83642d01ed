/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.model.UIConversation (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * A conversation as one row of the conversation list: title and portrait come from the user / group
 * info caches, the summary from the item provider of the latest message's class.
 */
package io.rong.imkit.model;

import android.content.Context;
import android.net.Uri;
import android.text.SpannableString;
import android.graphics.Color;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

public class UIConversation {
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String title;
    private Uri portraitUri;
    private Spannable content;
    private String senderUserId;
    private long time;
    private int unreadCount;
    private boolean top;
    private Conversation.ConversationNotificationStatus notificationStatus = Conversation.ConversationNotificationStatus.NOTIFY;

    private UIConversation() {
    }

    /** 由一条消息生成会话条目（消息的会话即条目的会话） */
    public static UIConversation obtain(Context context, Message message, boolean gatherState) {
        // The context and gatherState arguments of both obtain methods are ignored in this stub,
        // unlike RongCloud IMKit, which keeps gatherState as the row's gathered state (one row
        // standing for all conversations of that type).
        UIConversation ui = new UIConversation();
        ui.conversationType = message.getConversationType();
        ui.targetId = message.getTargetId();
        ui.time = message.getSentTime();
        ui.unreadCount = message.getReceivedStatus() != null && !message.getReceivedStatus().isRead() ? 1 : 0;
        ui.setLatest(message);
        ui.resolveInfo(null, null);
        return ui;
    }

    /** 由会话生成会话条目 */
    public static UIConversation obtain(Context context, Conversation conversation, boolean gatherState) {
        UIConversation ui = new UIConversation();
        ui.conversationType = conversation.getConversationType();
        ui.targetId = conversation.getTargetId();
        ui.time = conversation.getSentTime();
        ui.unreadCount = conversation.getUnreadMessageCount();
        ui.top = conversation.isTop();
        ui.notificationStatus = conversation.getNotificationStatus();
        ui.setLatest(conversation.getLatestMessage());
        ui.resolveInfo(conversation.getConversationTitle(), conversation.getPortraitUrl());
        return ui;
    }

    private void setLatest(Message message) {
        if (message == null) {
            content = new SpannableString("");
            return;
        }
        senderUserId = message.getSenderUserId();
        content = summaryOf(message.getContent());
        MentionedInfo mentioned = message.getContent() == null ? null : message.getContent().getMentionedInfo();
        if (unreadCount > 0 && message.getMessageDirection() == Message.MessageDirection.RECEIVE && mentioned != null
                && mentioned.mentions(RongIMClient.getInstance().getCurrentUserId())) {
            SpannableString prefix = new SpannableString("[有人@我]");
            prefix.setSpan(new ForegroundColorSpan(Color.RED), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            content = new SpannableString(TextUtils.concat(prefix, content));
        }
    }

    /** 消息摘要：由该消息类型的 item provider 给出 */
    @SuppressWarnings("unchecked")
    public static Spannable summaryOf(MessageContent content) {
        if (content == null || RongContext.getInstance() == null) {
            return new SpannableString("");
        }
        Spannable summary = RongContext.getInstance().getMessageTemplate(content.getClass()).getContentSummary(content);
        return summary == null ? new SpannableString("") : summary;
    }

    /** 标题与头像：私聊取用户信息，群聊取群组信息，其次会话自身的信息，最后用 id */
    private void resolveInfo(String conversationTitle, String conversationPortrait) {
        String name = null;
        Uri portrait = null;
        if (conversationType == Conversation.ConversationType.GROUP) {
            Group group = RongIM.getInstance().getGroupInfo(targetId);
            if (group != null) {
                name = group.getName();
                portrait = group.getPortraitUri();
            }
        } else {
            UserInfo user = RongIM.getInstance().getUserInfo(targetId);
            if (user != null) {
                name = user.getName();
                portrait = user.getPortraitUri();
            }
        }
        title = name != null ? name : (conversationTitle != null && !conversationTitle.isEmpty() ? conversationTitle : targetId);
        portraitUri = portrait != null ? portrait
                : (conversationPortrait != null && !conversationPortrait.isEmpty() ? Uri.parse(conversationPortrait) : null);
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public String getConversationTargetId() {
        return targetId;
    }

    public String getUIConversationTitle() {
        return title;
    }

    public void setUIConversationTitle(String title) {
        this.title = title;
    }

    public Uri getIconUrl() {
        return portraitUri;
    }

    public Spannable getConversationContent() {
        return content;
    }

    public String getConversationSenderId() {
        return senderUserId;
    }

    public long getUIConversationTime() {
        return time;
    }

    public void setUIConversationTime(long time) {
        this.time = time;
    }

    public int getUnReadMessageCount() {
        return unreadCount;
    }

    public void setUnReadMessageCount(int count) {
        this.unreadCount = count;
    }

    public boolean isTop() {
        return top;
    }

    public Conversation.ConversationNotificationStatus getNotificationStatus() {
        return notificationStatus;
    }
}
