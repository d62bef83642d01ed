/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.provider.PrivateConversationProvider (RongCloud's IM
 * SDK cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: draws one row of
 * the conversation list (layout rc_item_conversation: portrait, title, time, summary, unread badge).
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.Color;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import io.rong.imkit.R;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ConversationProviderTag;
import io.rong.imkit.model.UIConversation;
import io.rong.imlib.model.Conversation;

@ConversationProviderTag(conversationType = "private", portraitPosition = 1)
public class PrivateConversationProvider implements IContainerItemProvider<UIConversation> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return LayoutInflater.from(context).inflate(R.layout.rc_item_conversation, group, false);
    }

    @Override
    public void bindView(View v, int position, final UIConversation data) {
        v.setBackgroundColor(data.isTop() ? Color.parseColor("#F2F2F2") : Color.WHITE);
        ((TextView) v.findViewById(R.id.rc_conversation_title)).setText(data.getUIConversationTitle());
        long time = data.getUIConversationTime();
        ((TextView) v.findViewById(R.id.rc_conversation_time)).setText(time <= 0 ? ""
                : DateUtils.isToday(time) ? DateUtils.formatDateTime(v.getContext(), time, DateUtils.FORMAT_SHOW_TIME)
                : DateUtils.formatDateTime(v.getContext(), time, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NUMERIC_DATE));
        ((TextView) v.findViewById(R.id.rc_conversation_content)).setText(getSummary(data));
        v.findViewById(R.id.rc_conversation_msg_block).setVisibility(
                data.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB ? View.VISIBLE : View.GONE);
        TextView unread = (TextView) v.findViewById(R.id.rc_unread_message);
        int count = data.getUnReadMessageCount();
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        unread.setText(count > 99 ? "99+" : String.valueOf(count));
        ImageView portrait = (ImageView) v.findViewById(R.id.rc_left);
        if (data.getIconUrl() != null) {
            Glide.with(v.getContext()).load(data.getIconUrl()).into(portrait);
        } else {
            portrait.setImageResource(R.drawable.rc_default_portrait);
        }
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                if (listener == null || !listener.onConversationPortraitClick(view.getContext(), data.getConversationType(),
                        data.getConversationTargetId())) {
                    RongIM.getInstance().startConversation(view.getContext(), data.getConversationType(),
                            data.getConversationTargetId(), data.getUIConversationTitle());
                }
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
                return listener != null && listener.onConversationPortraitLongClick(view.getContext(),
                        data.getConversationType(), data.getConversationTargetId());
            }
        });
    }

    /** 会话摘要；群聊在前面加上发送者的名字 */
    protected CharSequence getSummary(UIConversation data) {
        return data.getConversationContent();
    }
}
