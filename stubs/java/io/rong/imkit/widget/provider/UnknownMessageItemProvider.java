/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.UnknownMessageItemProvider (RongCloud's
 * IM SDK cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: a message
 * type that has no provider.
 */
package io.rong.imkit.widget.provider;

import android.text.Spannable;
import android.text.SpannableString;

import io.rong.imkit.model.ProviderTag;
import io.rong.imlib.model.MessageContent;

/** 注册了类型但没有 provider 的消息 */
@ProviderTag(messageContent = MessageContent.class, showPortrait = false, centerInHorizontal = true)
public class UnknownMessageItemProvider extends InfoNotificationMsgItemProvider {
    @Override
    public Spannable getContentSummary(MessageContent data) {
        return new SpannableString("[当前版本暂不支持查看此消息]");
    }
}
