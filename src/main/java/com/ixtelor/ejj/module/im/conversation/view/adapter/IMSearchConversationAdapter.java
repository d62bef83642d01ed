/*
 * Lists the messages found by a chat-history search, one row each with the sender's name and
 * avatar from RongIM, the message text with every keyword match coloured, and the send time. The
 * caller sets the keyword with setKeyword and swaps in results with setData, which refreshes the
 * list. The keyword is read only when rows are bound, so it should be set before setData. Only
 * text and reply-text messages show content, and every other type shows an empty line.
 */
package com.ixtelor.ejj.module.im.conversation.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

/**
 * 会话内聊天记录搜索结果：发送人、消息内容（关键字高亮）、时间
 */
public class IMSearchConversationAdapter extends BaseRecyclerAdapter<IMSearchConversationAdapter.ViewHolder> {

    /**
     * setData replaces it as a whole rather than editing it in place.
     */
    private List<Message> data;
    /**
     * A null or empty keyword turns highlighting off.
     */
    private String keyword;

    public IMSearchConversationAdapter(Context context, List<Message> data) {
        super(context);
        this.data = data;
    }

    /**
     * 换成新的搜索结果（null 清空）
     */
    public void setData(List<Message> data) {
        // setData notifies the adapter itself, while setKeyword takes effect only at the next
        // bind.
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 高亮的关键字
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Object getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_classes_item_conversation;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Message message = data.get(position);
        if (message == null) {
            return;
        }
        // When RongIM returns no info for the sender, the raw sender id and the default avatar are
        // shown instead.
        UserInfo userInfo = RongIM.getInstance().getUserInfo(message.getSenderUserId());
        if (userInfo != null) {
            holder.tv_name.setText(userInfo.getName());
            ImageLoader.loadAvatar((BaseActivity) context,
                    userInfo.getPortraitUri() == null ? null : userInfo.getPortraitUri().toString(), holder.img_avatar);
        } else {
            holder.tv_name.setText(message.getSenderUserId());
            ImageLoader.loadAvatar((BaseActivity) context, null, holder.img_avatar);
        }
        holder.tv_content.setText(highlight(getText(message.getContent())));
        // Locale.CHINA fixes the formatting locale, while the time zone stays the device's
        // default.
        holder.tv_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(message.getSentTime())));
    }

    /**
     * Any other content type, including null, gives "", which highlight returns unchanged.
     */
    private String getText(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof TextReplyMessage) {
            return ((TextReplyMessage) content).getContent();
        }
        return "";
    }

    /**
     * 把每一处关键字标成主色
     */
    private CharSequence highlight(String text) {
        // Empty text or an empty keyword returns the text as it is, without building spans.
        if (BaseUtils.isEmptyString(text) || BaseUtils.isEmptyString(keyword)) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Each match gets a new span object, because setting the same span again would move it
        // rather than add a second range.
        int color = ContextCompat.getColor(context, R.color.main);
        // Example: text "abab" with keyword "ab" colours 0–2 and 2–4. The search resumes after
        // each match, so matches never overlap, and matching is case-sensitive.
        int index = text.indexOf(keyword);
        while (index >= 0) {
            span.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = text.indexOf(keyword, index + keyword.length());
        }
        return span;
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_content;
        final TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
