/*
 * Part of the in-memory stand-in for RongCloud IMKit (RongCloud's IM SDK cannot be had): the list of the
 * conversation-list screen (id rc_list). Header views and the empty view (a footer under the headers, so
 * that the app's headers stay visible when there are no conversations) are placed by its own adapter
 * wrapper, a BaseAdapter, so that the app can refresh the list through getAdapter().notifyDataSetChanged().
 * getEmptyView() returns the footer's content, as the app's fragments expect.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public class RongListView extends ListView {
    private final List<View> headers = new ArrayList<>();
    private View emptyView;
    private View footer;

    public RongListView(Context context) {
        super(context);
    }

    public RongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 头部 View（在 setAdapter 之前调用） */
    @Override
    public void addHeaderView(View v) {
        headers.add(v);
    }

    /** 空列表提示放在列表尾部（在 setAdapter 之前调用） */
    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout frame = new FrameLayout(getContext());
        frame.addView(emptyView);
        footer = frame;
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter == null ? null : new Wrapper(adapter));
    }

    /** 会话数变化后显示或隐藏空列表提示 */
    public void updateEmptyView(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }

    /** 头部 + 会话行 + 尾部；会话行的变化随内层 adapter 通知 */
    private class Wrapper extends BaseAdapter {
        private final ListAdapter inner;

        Wrapper(ListAdapter inner) {
            this.inner = inner;
            inner.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private boolean isInner(int position) {
            return position >= headers.size() && position < headers.size() + inner.getCount();
        }

        @Override
        public int getCount() {
            return headers.size() + inner.getCount() + (footer == null ? 0 : 1);
        }

        @Override
        public Object getItem(int position) {
            return isInner(position) ? inner.getItem(position - headers.size()) : null;
        }

        @Override
        public long getItemId(int position) {
            return isInner(position) ? inner.getItemId(position - headers.size()) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return inner.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            return isInner(position) ? inner.getItemViewType(position - headers.size()) : ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return isInner(position) && inner.isEnabled(position - headers.size());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position < headers.size()) {
                return headers.get(position);
            }
            return isInner(position) ? inner.getView(position - headers.size(), convertView, parent) : footer;
        }
    }
}
