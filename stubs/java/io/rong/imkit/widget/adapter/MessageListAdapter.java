/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.MessageListAdapter (RongCloud's IM SDK
 * cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: the rows of the
 * conversation screen (layout rc_item_message: time, portrait, sender name and the message view made
 * by the provider registered for the message class). Clicks go to the app's ConversationClickListener
 * first, then to the provider.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class MessageListAdapter extends BaseAdapter {
    /** 相邻两条消息相隔超过这个时间才显示时间 */
    private static final long TIME_GAP = 5 * 60 * 1000;

    private final Context context;
    private final List<UIMessage> list = new ArrayList<>();

    public MessageListAdapter(Context context) {
        this.context = context;
    }

    public void setMessages(List<Message> messages) {
        list.clear();
        for (Message message : messages) {
            list.add(UIMessage.obtain(message));
        }
        notifyDataSetChanged();
    }

    /** 发送时间为 sentTime 的消息的位置，没有时为 -1 */
    public int positionOf(long sentTime) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSentTime() == sentTime) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIMessage getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return list.get(position).getMessage().getMessageId();
    }

    private static IContainerItemProvider.MessageProvider providerOf(UIMessage message) {
        return RongContext.getInstance().getMessageTemplate(message.getContent().getClass());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIMessage message = getItem(position);
        IContainerItemProvider.MessageProvider provider = providerOf(message);
        View row = convertView;
        if (row == null || row.getTag(R.id.rc_item_provider) != provider) {
            row = LayoutInflater.from(context).inflate(R.layout.rc_item_message, parent, false);
            FrameLayout content = (FrameLayout) row.findViewById(R.id.rc_content);
            content.addView(provider.newView(context, content));
            row.setTag(R.id.rc_item_provider, provider);
        }
        bindRow(row, position, message, provider);
        return row;
    }

    @SuppressWarnings("unchecked")
    private void bindRow(View row, final int position, final UIMessage message, final IContainerItemProvider.MessageProvider provider) {
        TextView time = (TextView) row.findViewById(R.id.rc_time);
        boolean showTime = position == 0 || message.getSentTime() - getItem(position - 1).getSentTime() > TIME_GAP;
        time.setVisibility(showTime ? View.VISIBLE : View.GONE);
        time.setText(DateUtils.formatDateTime(context, message.getSentTime(),
                DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_NUMERIC_DATE));

        ProviderTag tag = provider.getClass().getAnnotation(ProviderTag.class);
        boolean showPortrait = tag == null || tag.showPortrait();
        boolean center = tag != null && tag.centerInHorizontal();
        boolean send = message.getMessageDirection() == Message.MessageDirection.SEND;
        final Message msg = message.getMessage();
        final UserInfo sender = senderOf(msg);

        LinearLayout layout = (LinearLayout) row.findViewById(R.id.rc_layout);
        layout.setGravity(center ? Gravity.CENTER_HORIZONTAL : send ? Gravity.END : Gravity.START);
        ((LinearLayout) row.findViewById(R.id.rc_layout_content)).setGravity(send ? Gravity.END : Gravity.START);
        ImageView left = (ImageView) row.findViewById(R.id.rc_left);
        ImageView right = (ImageView) row.findViewById(R.id.rc_right);
        ImageView portrait = send ? right : left;
        left.setVisibility(showPortrait && !center && !send ? View.VISIBLE : View.GONE);
        right.setVisibility(showPortrait && !center && send ? View.VISIBLE : View.GONE);
        if (sender.getPortraitUri() != null) {
            Glide.with(context).load(sender.getPortraitUri()).into(portrait);
        } else {
            portrait.setImageResource(R.drawable.rc_default_portrait);
        }
        portrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener != null) {
                    listener.onUserPortraitClick(v.getContext(), msg.getConversationType(), sender, msg.getTargetId());
                }
            }
        });
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                return listener != null && listener.onUserPortraitLongClick(v.getContext(), msg.getConversationType(), sender, msg.getTargetId());
            }
        });

        TextView name = (TextView) row.findViewById(R.id.rc_title);
        boolean showName = !send && !center && msg.getConversationType() == Conversation.ConversationType.GROUP;
        name.setVisibility(showName ? View.VISIBLE : View.GONE);
        name.setText(sender.getName());

        final View itemView = ((FrameLayout) row.findViewById(R.id.rc_content)).getChildAt(0);
        provider.bindView(itemView, position, message);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageClick(v.getContext(), v, msg)) {
                    provider.onItemClick(v, position, message.getContent(), message);
                }
            }
        });
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
                if (listener == null || !listener.onMessageLongClick(v.getContext(), v, msg)) {
                    provider.onItemLongClick(v, position, message.getContent(), message);
                }
                return true;
            }
        });
    }

    /** 发送者信息：缓存或 provider 中没有时用 id 作名字 */
    private static UserInfo senderOf(Message message) {
        UserInfo info = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        return info != null ? info : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null);
    }
}
