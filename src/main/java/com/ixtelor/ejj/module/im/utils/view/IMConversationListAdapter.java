/*
 * Shows the chat conversation list with two fixed rows in front of the real conversations: a
 * community-notice row at position 0 and a system-message row at position 1. All other rows come
 * from the base adapter, shifted by two. getItem, getCount and remove convert between the
 * displayed positions and the base adapter's positions. The two setters rebuild the fixed rows
 * from new text, time and unread counts, and each refreshes the list. setTagList supplies group
 * metadata that bindView uses to show or hide a tag view on group rows.
 */
package com.ixtelor.ejj.module.im.utils.view;

import android.content.Context;
import android.view.View;

import com.base.BaseInfo;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imkit.widget.provider.GroupConversationProvider;
import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.List;

/**
 * 对话列表
 */
public class IMConversationListAdapter extends ConversationListAdapter {
    private Context _context;

    /**
     * Set up as an empty placeholder in the constructor, then replaced with a new object by each
     * setNoticeMessage call rather than changed in place.
     */
    private UIConversation _noticeConversation;//小区通知
    private UIConversation systemConversation;//系统消息
    private long noticeTime, systemMessageTime; //通知 系统消息的时间
    private String noticeTitle, systemMessageTitle;//通知 系统消息的标题

    private List<IMGroupInfoMeta> tagList;

    /**
     * Both fixed rows start with empty text so that positions 0 and 1 always have an item, even
     * before any setter runs; BaseInfo.me must already be set, because its id is read here.
     */
    public IMConversationListAdapter(Context context) {
        super(context);
        _context = context;
        {
            Message message = new Message();
            message.setConversationType(Conversation.ConversationType.PRIVATE);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedStatus(new Message.ReceivedStatus(1));
            message.setSenderUserId(BaseInfo.me.getId());
            // The target ids "notice" and "system" tell the two fixed rows apart from real
            // conversations.
            message.setTargetId("notice");

            TextMessage textMessage = TextMessage.obtain("");
            message.setContent(textMessage);
            _noticeConversation = UIConversation.obtain(_context, message, false);
            _noticeConversation.setUIConversationTitle("小区通知");
            _noticeConversation.setConversationType(Conversation.ConversationType.PRIVATE);
        }
        {
            Message message = new Message();
            message.setConversationType(Conversation.ConversationType.PRIVATE);
            message.setMessageDirection(Message.MessageDirection.RECEIVE);
            message.setReceivedStatus(new Message.ReceivedStatus(1));
            message.setSenderUserId(BaseInfo.me.getId());
            message.setTargetId("system");

            TextMessage textMessage = TextMessage.obtain("");
            message.setContent(textMessage);
            systemConversation = UIConversation.obtain(_context, message, false);
            systemConversation.setUIConversationTitle("系统消息");
            systemConversation.setConversationType(Conversation.ConversationType.PRIVATE);
        }
    }

    @Override
    public UIConversation getItem(int position) {
        // Displayed positions are offset by the two fixed rows; for example, position 2 maps to
        // base item 0 and position 5 maps to base item 3.
        if (position == 0) {
            return _noticeConversation;
        } else if (position == 1) {
            return systemConversation;
        } else {
            return super.getItem(position - 2);
        }
    }

    @Override
    protected void bindView(View v, int position, UIConversation data) {
        super.bindView(v, position, data);
        View layout_all_members = v.findViewById(R.id.im_group_all_tag);
        // The provider is looked up by the conversation type's name, so only group conversations
        // can show the tag.
        IContainerItemProvider provider = RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
        if (provider instanceof GroupConversationProvider) {
            if (!BaseUtils.isEmptyList(tagList)) {
                for (IMGroupInfoMeta meta : tagList) {
                    if (meta != null) {
                        String groupId3rd = meta.getGroupId3rd();
                        String targetId = data.getConversationTargetId();
                        int groupState = meta.getIsSuperGroup();

                        // The tag shows only when a metadata entry's third-party group id equals
                        // this row's target id and its super-group value is 1; the first match
                        // returns early.
                        if (groupId3rd.equals(targetId) && groupState == 1 && layout_all_members != null) {
                            layout_all_members.setVisibility(View.VISIBLE);
                            return;
                        }
                    }
                }
            }
        }
        // Every path that is not a match resets the view to INVISIBLE, which keeps its space. Rows
        // are reused, so without this reset a tag set on an earlier row would stay visible.
        if (layout_all_members != null) {
            layout_all_members.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getCount() {
        // For example, three real conversations give five rows.
        return super.getCount() + 2;
    }

    @Override
    public void remove(int position) {
        // A displayed position is converted to the base adapter's position, so position 2 removes
        // base item 0.
        super.remove(position - 2);
    }

    @Override
    public void add(UIConversation uiConversation, int position) {
        // Any exception from the base add is printed and then swallowed, so the caller is not
        // interrupted.
        try {
            super.add(uiConversation, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置通知的内容
     */
    public void setNoticeMessage(String title, long time, int unreadCount) {
        noticeTime = time;
        noticeTitle = title;
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSenderUserId(BaseInfo.me.getId());
        message.setTargetId("notice");

        TextMessage textMessage = TextMessage.obtain(title);
        message.setContent(textMessage);
        // A fresh UIConversation is built with the title as its text and then given the unread
        // count and time; notifyDataSetChanged redraws row 0 with the new data.
        _noticeConversation = UIConversation.obtain(_context, message, false);
        _noticeConversation.setUIConversationTitle("小区通知");
        _noticeConversation.setConversationType(Conversation.ConversationType.PRIVATE);
        _noticeConversation.setUnReadMessageCount(unreadCount);
        _noticeConversation.setUIConversationTime(noticeTime);

        notifyDataSetChanged();
    }

    /**
     * 设置系统消息
     */
    public void setSystemMessage(String title, long time, int unreadCount) {
        systemMessageTime = time;
        systemMessageTitle = title;
        Message message = new Message();
        message.setConversationType(Conversation.ConversationType.PRIVATE);
        message.setMessageDirection(Message.MessageDirection.RECEIVE);
        message.setReceivedStatus(new Message.ReceivedStatus(1));
        message.setSenderUserId(BaseInfo.me.getId());
        message.setTargetId("system");

        TextMessage textMessage = TextMessage.obtain(title);
        message.setContent(textMessage);
        // Same rebuild as the notice row, but for row 1 with the "system" target id.
        systemConversation = UIConversation.obtain(_context, message, false);
        systemConversation.setUIConversationTitle("系统消息");
        systemConversation.setConversationType(Conversation.ConversationType.PRIVATE);
        systemConversation.setUnReadMessageCount(unreadCount);
        systemConversation.setUIConversationTime(systemMessageTime);

        notifyDataSetChanged();
    }

    /**
     * The list is kept by reference; the refresh makes bindView check every group row's tag again.
     */
    public void setTagList(List<IMGroupInfoMeta> tagList) {
        this.tagList = tagList;
        notifyDataSetChanged();
    }
}
