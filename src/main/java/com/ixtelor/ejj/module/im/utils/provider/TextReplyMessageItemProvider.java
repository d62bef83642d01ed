package com.ixtelor.ejj.module.im.utils.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Message;

/**
 * 回复消息：上面是被回复的人和内容（引用，默认两行，点击展开/收起），下面是回复内容
 */
@ProviderTag(messageContent = TextReplyMessage.class)
public class TextReplyMessageItemProvider extends IContainerItemProvider.MessageProvider<TextReplyMessage> {
    private static final int QUOTE_LINES = 2;

    class ViewHolder {
        View layout_content;
        TextView tv_quote;
        TextView tv_content;
    }

    @Override
    public View newView(Context context, ViewGroup viewGroup) {
        View view = LayoutInflater.from(context).inflate(R.layout.cls_im_item_text_reply, null);
        ViewHolder holder = new ViewHolder();
        holder.layout_content = view.findViewById(R.id.layout_content);
        holder.tv_quote = (TextView) view.findViewById(R.id.tv_quote);
        holder.tv_content = (TextView) view.findViewById(R.id.tv_content);
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View v, int position, TextReplyMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) v.getTag();
        if (message.getMessageDirection() == Message.MessageDirection.SEND) {
            holder.layout_content.setBackgroundResource(R.drawable.rc_ic_bubble_right);
        } else {
            holder.layout_content.setBackgroundResource(R.drawable.rc_ic_bubble_left);
        }
        String quote = getQuote(v.getContext(), content);
        holder.tv_quote.setText(quote);
        holder.tv_quote.setMaxLines(QUOTE_LINES);
        holder.tv_quote.setVisibility(BaseUtils.isEmptyString(quote) ? View.GONE : View.VISIBLE);
        holder.tv_content.setText(content.getContent());
    }

    /**
     * “回复 某人：内容”
     */
    private String getQuote(Context context, TextReplyMessage content) {
        String replyContent = content.getReplyContent();
        if (BaseUtils.isEmptyString(replyContent)) {
            return null;
        }
        String replyName = content.getReplyName();
        return context.getString(R.string.cls_im_reply_quote, replyName == null ? "" : replyName, replyContent);
    }

    @Override
    public Spannable getContentSummary(TextReplyMessage data) {
        return new SpannableString(data == null || data.getContent() == null ? "" : data.getContent());
    }

    /**
     * 展开或收起被引用的内容
     */
    @Override
    public void onItemClick(View view, int position, TextReplyMessage content, UIMessage message) {
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null || holder.tv_quote.getVisibility() != View.VISIBLE) {
            return;
        }
        boolean expanded = holder.tv_quote.getMaxLines() == Integer.MAX_VALUE;
        holder.tv_quote.setMaxLines(expanded ? QUOTE_LINES : Integer.MAX_VALUE);
    }
}
