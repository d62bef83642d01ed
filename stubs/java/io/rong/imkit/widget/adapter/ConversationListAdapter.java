/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.widget.adapter.ConversationListAdapter (RongCloud's IM SDK
 * cannot be had). Part of the small in-memory IM replacement in stubs/java/io/rong: the rows of the
 * conversation list, each drawn by the provider registered for its conversation type.
 */
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.R;
import io.rong.imkit.RongContext;
import io.rong.imkit.model.UIConversation;
import io.rong.imkit.widget.provider.IContainerItemProvider;

public class ConversationListAdapter extends BaseAdapter {
    private final Context context;
    private final List<UIConversation> list = new ArrayList<>();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    public void add(UIConversation conversation, int position) {
        list.add(position, conversation);
    }

    public void addCollection(List<UIConversation> conversations) {
        list.addAll(conversations);
    }

    public void remove(int position) {
        list.remove(position);
    }

    public void clear() {
        list.clear();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public UIConversation getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private static IContainerItemProvider<UIConversation> providerOf(UIConversation data) {
        return RongContext.getInstance().getConversationTemplate(data.getConversationType().getName());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        UIConversation data = getItem(position);
        IContainerItemProvider<UIConversation> provider = providerOf(data);
        View view = convertView != null && convertView.getTag(R.id.rc_item_provider) == provider ? convertView : newView(context, position, parent);
        bindView(view, position, data);
        return view;
    }

    /** 由该行会话类型的 provider 生成条目 */
    protected View newView(Context context, int position, ViewGroup group) {
        IContainerItemProvider<UIConversation> provider = providerOf(getItem(position));
        View view = provider.newView(context, group);
        view.setTag(R.id.rc_item_provider, provider);
        return view;
    }

    protected void bindView(View v, int position, UIConversation data) {
        providerOf(data).bindView(v, position, data);
    }
}
