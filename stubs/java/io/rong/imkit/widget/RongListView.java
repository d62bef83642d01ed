/*
 * Part of the in-memory stand-in for RongCloud IMKit (RongCloud's IM SDK cannot be had): the list of the
 * conversation-list screen (id rc_list). Its empty view is a footer below the header views, so that the
 * app's headers stay visible when there are no conversations; getEmptyView() returns that footer's
 * content, as the app's fragments expect.
 */
package io.rong.imkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

public class RongListView extends ListView {
    private View emptyView;

    public RongListView(Context context) {
        super(context);
    }

    public RongListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** 空列表提示放在列表尾部（在 setAdapter 之前调用） */
    @Override
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        FrameLayout footer = new FrameLayout(getContext());
        footer.addView(emptyView);
        addFooterView(footer, null, false);
    }

    @Override
    public View getEmptyView() {
        return emptyView;
    }

    /** 会话数变化后显示或隐藏空列表提示 */
    public void updateEmptyView(boolean empty) {
        if (emptyView != null) {
            emptyView.setVisibility(empty ? VISIBLE : GONE);
        }
    }
}
