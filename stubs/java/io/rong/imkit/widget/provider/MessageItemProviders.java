/*
 * Part of the in-memory stand-in for RongCloud IMKit (RongCloud's IM SDK cannot be had): registers the
 * providers of the built-in message types (text, image, rich content, notices) and holds what they share.
 */
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.InformationNotificationMessage;

public final class MessageItemProviders {
    private static final String TAG = "MessageItemProviders";

    private MessageItemProviders() {
    }

    /** RongIM.init 时注册内置消息类型的 provider */
    public static void registerDefaults(RongContext context) {
        context.registerMessageTemplate(new TextMessageItemProvider());
        context.registerMessageTemplate(new ImageMessageItemProvider());
        context.registerMessageTemplate(new RichContentMessageItemProvider());
        InfoNotificationMsgItemProvider notification = new InfoNotificationMsgItemProvider();
        context.registerMessageTemplate(InformationNotificationMessage.class, notification);
        context.registerMessageTemplate(GroupNotificationMessage.class, notification);
    }

    static int dp(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    static int bubble(UIMessage message) {
        return message.getMessageDirection() == Message.MessageDirection.SEND ? R.drawable.rc_ic_bubble_right : R.drawable.rc_ic_bubble_left;
    }

    static TextView bubbleText(Context context) {
        TextView text = new TextView(context);
        int padding = dp(context, 10);
        text.setPadding(padding, padding, padding, padding);
        text.setTextColor(Color.parseColor("#222222"));
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        return text;
    }

    /** 用系统能处理的应用打开地址 */
    static void open(Context context, Uri uri, String type) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (type != null) {
            intent.setDataAndType(uri, type);
        } else {
            intent.setData(uri);
        }
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no activity to view " + uri);
        }
    }

    /** 链接点击：先交给 app 的会话监听，未处理时直接打开 */
    static void openLink(View view, String url, UIMessage message) {
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener == null || !listener.onMessageLinkClick(view.getContext(), url, message.getMessage())) {
            open(view.getContext(), Uri.parse(url), null);
        }
    }
}
