/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.InfoNotificationMsgItemProvider
 * (RongCloud's IM SDK cannot be had). Part of the small in-memory IM replacement in
 * stubs/java/io/rong: information and group notices as a grey centred line.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;

/** 灰色居中的一行提示：信息通知、群通知 */
@ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true)
public class InfoNotificationMsgItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
    @Override
    public View newView(Context context, ViewGroup group) {
        TextView text = new TextView(context);
        int padding = MessageItemProviders.dp(context, 4);
        text.setPadding(padding * 2, padding, padding * 2, padding);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#888888"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        text.setMaxLines(2);
        return text;
    }

    @Override
    public void bindView(View v, int position, MessageContent content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(MessageContent data) {
        String text = null;
        if (data instanceof InformationNotificationMessage) {
            text = ((InformationNotificationMessage) data).getMessage();
        } else if (data instanceof GroupNotificationMessage) {
            text = ((GroupNotificationMessage) data).getMessage();
        }
        return new SpannableString(text == null ? "" : text);
    }

    /** 点击展开被截断的提示全文 */
    @Override
    public void onItemClick(View view, int position, MessageContent content, UIMessage message) {
        ((TextView) view).setMaxLines(Integer.MAX_VALUE);
    }
}
