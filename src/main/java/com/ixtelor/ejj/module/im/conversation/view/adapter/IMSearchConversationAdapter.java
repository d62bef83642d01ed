package com.ixtelor.ejj.module.im.conversation.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.message.TextReplyMessage;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * 会话里搜到的聊天记录：消息文字（关键字高亮）和发送时间。点击由搜索页处理（定位到这条消息）。
 */
public class IMSearchConversationAdapter extends BaseRecyclerAdapter<IMSearchConversationAdapter.ViewHolder> {
    private List<Message> data;
    private String keyword;

    public IMSearchConversationAdapter(Context context, List<Message> data) {
        super(context);
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * 换一批结果，null 为清空
     */
    public void setData(List<Message> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_im_search_message;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Message temp = data.get(position);
        holder.tv_content.setText(getKeywordText(getText(temp.getContent())));
        holder.tv_time.setText(DateFormat.format("yyyy-MM-dd HH:mm", temp.getSentTime()));
    }

    /**
     * 文字消息取正文，其他消息显示类别
     */
    private String getText(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        }
        if (content instanceof TextReplyMessage) {
            return ((TextReplyMessage) content).getContent();
        }
        return context.getString(R.string.cls_im_message_other);
    }

    private CharSequence getKeywordText(String text) {
        if (BaseUtils.isEmptyString(text) || BaseUtils.isEmptyString(keyword)) {
            return text;
        }
        int start = text.indexOf(keyword);
        if (start < 0) {
            return text;
        }
        SpannableString content = new SpannableString(text);
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cls_keyword)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_content;
        final TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }
    }
}
