package com.ixtelor.ejj.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;

import java.util.regex.Matcher;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 回复消息：气泡里先显示被回复的“名称：内容”，再显示回复内容
 */
@ProviderTag(messageContent = TextReplyMessage.class)
public class TextReplyMessageItemProvider extends IContainerItemProvider.MessageProvider<TextReplyMessage> {

    class ViewHolder {
        View contentRoot;
        TextView tvReply;
        TextView tvContent;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.im_classes_item_text_reply, viewGroup, false);
        ViewHolder holder = new ViewHolder();
        holder.contentRoot = view.findViewById(R.id.content);
        holder.tvReply = (TextView) view.findViewById(R.id.tv_reply);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int i, TextReplyMessage content, UIMessage uiMessage) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.contentRoot.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        if (content == null) {
            return;
        }
        // 例如“张三：明天几点集合”
        if (BaseUtils.isEmptyString(content.getReplyContent())) {
            holder.tvReply.setVisibility(View.GONE);
        } else {
            holder.tvReply.setVisibility(View.VISIBLE);
            holder.tvReply.setText(content.getReplyName() + "：" + content.getReplyContent());
        }
        holder.tvContent.setText(content.getContent());
    }

    @Override
    public Spannable getContentSummary(TextReplyMessage message) {
        return new SpannableString(message == null || message.getContent() == null ? "" : message.getContent());
    }

    /**
     * 和文字消息一样：回复内容里有网址时打开第一个网址
     */
    @Override
    public void onItemClick(View view, int i, TextReplyMessage content, UIMessage uiMessage) {
        if (content == null || content.getContent() == null) {
            return;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(content.getContent());
        if (!matcher.find()) {
            return;
        }
        String url = matcher.group();
        if (!url.contains("://")) {
            url = "http://" + url;
        }
        RongIM.ConversationClickListener listener = RongIM.getConversationClickListener();
        if (listener != null && listener.onMessageLinkClick(view.getContext(), url, uiMessage.getMessage())) {
            return;
        }
        if (view.getContext() instanceof BaseActivity) {
            ((BaseActivity) view.getContext()).doViewWeb(url);
        }
    }
}
