/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.model.Event (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * Events posted on RongContext.getEventBus(); the conversation list refreshes on them.
 */
package io.rong.imkit.model;

import io.rong.imlib.model.Conversation;

public class Event {

    /** 会话已被移除 */
    public static class ConversationRemoveEvent {
        private final Conversation.ConversationType type;
        private final String targetId;

        public ConversationRemoveEvent(Conversation.ConversationType type, String targetId) {
            this.type = type;
            this.targetId = targetId;
        }

        public Conversation.ConversationType getType() {
            return type;
        }

        public String getTargetId() {
            return targetId;
        }
    }
}
