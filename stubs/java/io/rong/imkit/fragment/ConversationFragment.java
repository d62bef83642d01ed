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
import android.widget.ListView;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongExtension;
import io.rong.imlib.RongIMClient;
import io.rong.imkit.widget.adapter.MessageListAdapter;
import io.rong.imlib.model.Conversation;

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
