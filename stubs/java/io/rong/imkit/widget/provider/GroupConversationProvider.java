/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.GroupConversationProvider (RongCloud's IM
 * SDK cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: a group row of
 * the conversation list, whose summary names the sender of the latest message.
 */
package io.rong.imkit.widget.provider;

import android.text.TextUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.UserInfo;

@ConversationProviderTag(conversationType = "group", portraitPosition = 1)
public class GroupConversationProvider extends PrivateConversationProvider {

    @Override
    protected CharSequence getSummary(UIConversation data) {
        CharSequence content = data.getConversationContent();
        String senderId = data.getConversationSenderId();
        if (TextUtils.isEmpty(content) || TextUtils.isEmpty(senderId)) {
            return content;
        }
        UserInfo sender = RongIM.getInstance().getUserInfo(senderId);
        String name = sender != null && sender.getName() != null ? sender.getName() : senderId;
        return TextUtils.concat(name, ": ", content);
    }
}
