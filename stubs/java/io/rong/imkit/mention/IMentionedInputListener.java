/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.mention.IMentionedInputListener (RongCloud's IM SDK cannot
 * be had). Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 */
package io.rong.imkit.mention;

import io.rong.imlib.model.Conversation;

public interface IMentionedInputListener {
    /**
     * 群聊输入框中输入了 "@"。
     *
     * @return true 表示由 app 自己选择成员（之后调用 RongMentionManager.mentionMember），false 用默认的成员列表
     */
    boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId);
}
