/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationFragment (RongCloud's IM SDK cannot
 * be had). Part of the small in-memory IM replacement in stubs/java/io/rong: the conversation screen
 * (layout rc_fr_conversation: message list rc_message_list and the input bar mRongExtension). The
 * conversation comes from the hosting activity's intent URI: the last path segment is the type name,
 * the query holds targetId (and indexMessageTime to scroll to a message). Opening it clears the
 * conversation's unread count; the list follows the in-memory store.
 */
package io.rong.imkit.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imkit.RongIM;
import io.rong.imkit.mention.RongMentionManager;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class ConversationFragment extends Fragment implements RongIMClient.OnChangedListener, RongContext.EventBus.Subscriber {
    public RongExtension mRongExtension;
    private ListView listView;
    private MessageListAdapter adapter;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private long indexMessageTime;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rc_fr_conversation, container, false);
        Uri uri = getActivity() == null || getActivity().getIntent() == null ? null : getActivity().getIntent().getData();
        if (uri != null) {
            conversationType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
            targetId = uri.getQueryParameter("targetId");
            String time = uri.getQueryParameter("indexMessageTime");
            indexMessageTime = time == null ? 0 : Long.parseLong(time);
        }
        listView = (ListView) root.findViewById(R.id.rc_message_list);
        adapter = new MessageListAdapter(getActivity());
        listView.setAdapter(adapter);
        mRongExtension = (RongExtension) root.findViewById(R.id.rc_extension);
        mRongExtension.setConversation(this, conversationType, targetId);
        RongIMClient.getInstance().addOnChangedListener(this);
        RongContext.getInstance().getEventBus().register(this);
        refresh();
        int index = indexMessageTime > 0 ? adapter.positionOf(indexMessageTime) : -1;
        listView.setSelection(index >= 0 ? index : adapter.getCount() - 1);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (conversationType != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnChangedListener(this);
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public String getTargetId() {
        return targetId;
    }

    /** 存储变化：重载消息；界面可见时新消息即为已读 */
    @Override
    public void onChanged() {
        int before = adapter.getCount();
        refresh();
        if (adapter.getCount() > before) {
            listView.setSelection(adapter.getCount() - 1);
        }
        if (isResumed() && conversationType != null) {
            RongIMClient.getInstance().clearMessagesUnreadStatus(conversationType, targetId);
        }
    }

    /** 用户信息更新时重画名字和头像 */
    @Override
    public void onEvent(Object event) {
        adapter.notifyDataSetChanged();
    }

    private void refresh() {
        if (conversationType != null) {
            adapter.setMessages(RongIMClient.getInstance().getHistoryMessages(conversationType, targetId));
        }
    }

    /**
     * 点击发送：默认把输入的文字（连同其中 @ 的人）作为文字消息发出并清空输入框，发送失败时放回输入框。
     * 子类可覆盖以发送其他类型的消息。
     */
    public void onSendToggleClick(View v, final String text) {
        final EditText input = mRongExtension.getInputEditText();
        TextMessage message = TextMessage.obtain(text);
        MentionedInfo mentionedInfo = RongMentionManager.getInstance().takeMentionedInfo(text);
        if (mentionedInfo != null) {
            message.setMentionedInfo(mentionedInfo);
        }
        input.setText("");
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, message), null, null,
                new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {
                        // 消息列表随存储的变化刷新
                    }

                    @Override
                    public void onSuccess(Message message) {
                        // 消息列表随存储的变化刷新
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        input.setText(text);
                        if (getContext() != null) {
                            Toast.makeText(getContext(), getString(R.string.rc_send_failed, errorCode.getMessage()),
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRongExtension != null) {
            mRongExtension.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (mRongExtension == null || !mRongExtension.onRequestPermissionResult(requestCode, permissions, grantResults)) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
