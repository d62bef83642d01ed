/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.TextMessageItemProvider (RongCloud's IM
 * SDK cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: a text message
 * as a bubble; a click opens the first web address in it.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.regex.Matcher;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.TextMessage;

@ProviderTag(messageContent = TextMessage.class)
public class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = MessageItemProviders.bubbleText(context);
        text.setMaxWidth(MessageItemProviders.dp(context, 240));
        return text;
    }

    @Override
    public void bindView(View v, int position, TextMessage content, UIMessage message) {
        v.setBackgroundResource(MessageItemProviders.bubble(message));
        ((TextView) v).setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextMessage data) {
        return new SpannableString(data.getContent() == null ? "" : data.getContent());
    }

    /** 文字中含网址时打开第一个网址 */
    @Override
    public void onItemClick(View view, int position, TextMessage content, UIMessage message) {
        Matcher matcher = Patterns.WEB_URL.matcher(content.getContent() == null ? "" : content.getContent());
        if (matcher.find()) {
            String url = matcher.group();
            MessageItemProviders.openLink(view, url.contains("://") ? url : "http://" + url, message);
        }
    }
}
