/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.fragment.ConversationListFragment (RongCloud's IM SDK
 * cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: the conversation list
 * of the connected user (layout rc_fr_conversationlist: list rc_list with header views from
 * onAddHeaderView() and the empty view rc_empty_iv / rc_empty_tv / rc_empty_tv_summary). The URI set
 * with setUri names the conversation types shown as query parameters (rong://pkg/conversationlist?
 * private=false&group=false); without one every type is shown. The list follows the in-memory store.
 */
package io.rong.imkit.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.RongListView;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

public class ConversationListFragment extends Fragment implements RongIMClient.OnChangedListener, RongContext.EventBus.Subscriber {
    private Uri uri;
    private RongListView listView;
    private ConversationListAdapter adapter;

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /** 显示的会话类型：URI 查询参数中的类型名；没有 URI 或其中没有类型时为全部 */
    private Conversation.ConversationType[] types() {
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (uri != null) {
            for (String name : uri.getQueryParameterNames()) {
                Conversation.ConversationType type = Conversation.ConversationType.fromName(name);
                if (type != null) {
                    types.add(type);
                }
            }
        }
        return types.toArray(new Conversation.ConversationType[0]);
    }

    /** 列表头部的 View，子类在返回的列表中添加 */
    protected List<View> onAddHeaderView() {
        return new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rc_fr_conversationlist, container, false);
        listView = (RongListView) root.findViewById(R.id.rc_list);
        for (View header : onAddHeaderView()) {
            if (header != null) {
                listView.addHeaderView(header);
            }
        }
        listView.setEmptyView(inflater.inflate(R.layout.rc_wi_conversation_list_empty, listView, false));
        adapter = new ConversationListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof UIConversation) {
                    onConversationClick(view, (UIConversation) item);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (!(item instanceof UIConversation)) {
                    return false;
                }
                onConversationLongClick(view, (UIConversation) item);
                return true;
            }
        });
        RongIMClient.getInstance().addOnChangedListener(this);
        RongContext.getInstance().getEventBus().register(this);
        refresh();
        return root;
    }

    @Override
    public void onDestroyView() {
        RongIMClient.getInstance().removeOnChangedListener(this);
        RongContext.getInstance().getEventBus().unregister(this);
        super.onDestroyView();
    }

    /** 重新按 URI 载入会话列表 */
    public void onRestoreUI() {
        refresh();
    }

    @Override
    public void onChanged() {
        refresh();
    }

    /** 会话被移除、用户或群组信息更新时刷新 */
    @Override
    public void onEvent(Object event) {
        refresh();
    }

    private void refresh() {
        if (adapter == null || getActivity() == null) {
            return;
        }
        adapter.clear();
        List<UIConversation> rows = new ArrayList<>();
        for (Conversation conversation : RongIMClient.getInstance().getConversationList(types())) {
            rows.add(UIConversation.obtain(getActivity(), conversation, false));
        }
        adapter.addCollection(rows);
        adapter.notifyDataSetChanged();
        listView.updateEmptyView(rows.isEmpty());
    }

    private void onConversationClick(View view, UIConversation conversation) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener == null || !listener.onConversationClick(view.getContext(), view, conversation)) {
            RongIM.getInstance().startConversation(view.getContext(), conversation.getConversationType(),
                    conversation.getConversationTargetId(), conversation.getUIConversationTitle());
        }
    }

    /** 长按：app 未处理时提供置顶/取消置顶和删除会话 */
    private void onConversationLongClick(View view, final UIConversation conversation) {
        RongIM.ConversationListBehaviorListener listener = RongIM.getConversationListBehaviorListener();
        if (listener != null && listener.onConversationLongClick(view.getContext(), view, conversation)) {
            return;
        }
        CharSequence[] items = {getString(conversation.isTop() ? R.string.rc_conversation_list_dialog_cancel_top
                : R.string.rc_conversation_list_dialog_set_top), getString(R.string.rc_conversation_list_dialog_remove)};
        new AlertDialog.Builder(view.getContext()).setTitle(conversation.getUIConversationTitle())
                .setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == 0) {
                            RongIM.getInstance().setConversationToTop(conversation.getConversationType(),
                                    conversation.getConversationTargetId(), !conversation.isTop(), null);
                        } else {
                            RongIM.getInstance().removeConversation(conversation.getConversationType(),
                                    conversation.getConversationTargetId(), null);
                        }
                    }
                }).show();
    }
}
