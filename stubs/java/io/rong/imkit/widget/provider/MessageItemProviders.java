/*
 * Stand-in for RongCloud IMKit's built-in message item providers (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong: how the conversation screen draws
 * the built-in message types (text, image, rich content, notices) and any type without a provider.
 */
package io.rong.imkit.widget.provider;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.regex.Matcher;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.GroupNotificationMessage;
import io.rong.message.ImageMessage;
import io.rong.message.InformationNotificationMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

public final class MessageItemProviders {
    private static final String TAG = "MessageItemProviders";

    private MessageItemProviders() {
    }

    /** RongIM.init 时注册内置消息类型的 provider */
    public static void registerDefaults(RongContext context) {
        context.registerMessageTemplate(new TextMessageItemProvider());
        context.registerMessageTemplate(new ImageMessageItemProvider());
        context.registerMessageTemplate(new RichContentMessageItemProvider());
        NotificationMessageItemProvider notification = new NotificationMessageItemProvider();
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

    @ProviderTag(messageContent = TextMessage.class)
    public static class TextMessageItemProvider extends IContainerItemProvider.MessageProvider<TextMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = bubbleText(context);
            text.setMaxWidth(dp(context, 240));
            return text;
        }

        @Override
        public void bindView(View v, int position, TextMessage content, UIMessage message) {
            v.setBackgroundResource(bubble(message));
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
                openLink(view, url.contains("://") ? url : "http://" + url, message);
            }
        }
    }

    @ProviderTag(messageContent = ImageMessage.class)
    public static class ImageMessageItemProvider extends IContainerItemProvider.MessageProvider<ImageMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            ImageView image = new ImageView(context);
            int size = dp(context, 120);
            image.setLayoutParams(new ViewGroup.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            int padding = dp(context, 4);
            image.setPadding(padding, padding, padding, padding);
            return image;
        }

        @Override
        public void bindView(View v, int position, ImageMessage content, UIMessage message) {
            v.setBackgroundResource(bubble(message));
            Glide.with(v.getContext()).load(content.getDisplayUri()).into((ImageView) v);
        }

        @Override
        public Spannable getContentSummary(ImageMessage data) {
            return new SpannableString("[图片]");
        }

        @Override
        public void onItemClick(View view, int position, ImageMessage content, UIMessage message) {
            if (content.getDisplayUri() != null) {
                open(view.getContext(), content.getDisplayUri(), "image/*");
            }
        }
    }

    @ProviderTag(messageContent = RichContentMessage.class)
    public static class RichContentMessageItemProvider extends IContainerItemProvider.MessageProvider<RichContentMessage> {
        @Override
        public View newView(Context context, ViewGroup group) {
            LinearLayout card = new LinearLayout(context);
            card.setOrientation(LinearLayout.VERTICAL);
            int padding = dp(context, 10);
            card.setPadding(padding, padding, padding, padding);
            card.setLayoutParams(new ViewGroup.LayoutParams(dp(context, 240), ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView title = bubbleText(context);
            title.setPadding(0, 0, 0, 0);
            title.setMaxLines(2);
            card.addView(title);
            LinearLayout row = new LinearLayout(context);
            TextView desc = bubbleText(context);
            desc.setPadding(0, padding / 2, padding / 2, 0);
            desc.setTextColor(Color.parseColor("#777777"));
            desc.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            desc.setMaxLines(3);
            row.addView(desc, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            ImageView image = new ImageView(context);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(image, new LinearLayout.LayoutParams(dp(context, 48), dp(context, 48)));
            card.addView(row);
            return card;
        }

        @Override
        public void bindView(View v, int position, RichContentMessage content, UIMessage message) {
            v.setBackgroundResource(bubble(message));
            LinearLayout card = (LinearLayout) v;
            LinearLayout row = (LinearLayout) card.getChildAt(1);
            ((TextView) card.getChildAt(0)).setText(content.getTitle());
            ((TextView) row.getChildAt(0)).setText(content.getContent());
            ImageView image = (ImageView) row.getChildAt(1);
            boolean hasImage = content.getImgUrl() != null && !content.getImgUrl().isEmpty();
            image.setVisibility(hasImage ? View.VISIBLE : View.GONE);
            if (hasImage) {
                Glide.with(v.getContext()).load(content.getImgUrl()).into(image);
            }
        }

        @Override
        public Spannable getContentSummary(RichContentMessage data) {
            return new SpannableString("[链接]" + (data.getTitle() == null ? "" : data.getTitle()));
        }

        @Override
        public void onItemClick(View view, int position, RichContentMessage content, UIMessage message) {
            if (content.getUrl() != null && !content.getUrl().isEmpty()) {
                openLink(view, content.getUrl(), message);
            }
        }
    }

    /** 灰色居中的一行提示：信息通知、群通知 */
    @ProviderTag(messageContent = InformationNotificationMessage.class, showPortrait = false, centerInHorizontal = true)
    public static class NotificationMessageItemProvider extends IContainerItemProvider.MessageProvider<MessageContent> {
        @Override
        public View newView(Context context, ViewGroup group) {
            TextView text = new TextView(context);
            int padding = dp(context, 4);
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

    /** 注册了类型但没有 provider 的消息 */
    @ProviderTag(messageContent = MessageContent.class, showPortrait = false, centerInHorizontal = true)
    public static class UnknownMessageItemProvider extends NotificationMessageItemProvider {
        @Override
        public Spannable getContentSummary(MessageContent data) {
            return new SpannableString("[当前版本暂不支持查看此消息]");
        }
    }
}
