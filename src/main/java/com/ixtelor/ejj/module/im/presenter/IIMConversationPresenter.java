/*
 * Declares the operations a conversation presenter provides: refreshing data, loading the current
 * community, setting up adapters and the pager listener, showing unread counts on tabs, and
 * filter, more-menu and new-notification actions.
 */
package com.ixtelor.ejj.module.im.presenter;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.ixtelor.ejj.BaseActivity;

import org.json.JSONObject;

public interface IIMConversationPresenter {
    void downRefreshData();

    void autoRefreshData();

    void getCurrentCommunity();

    void initAdapter();

    ViewPager.OnPageChangeListener getOnPageChangeListener();

    void setUpdateUnRead(BaseActivity activity, int position, int unreadCount, TabLayout tabLayout);

    void refreshState(JSONObject data);

    void filterAction();

    void popMoreAction();

    void isHasNewNotificationMessage();
}
