/*
 * Callback contract that HomepageFragment fulfils: it takes the pager adapter and the unread
 * notification count, and exposes its tab row.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;

import com.ixtelor.ejj.IBaseView;

public interface IHomepageView extends IBaseView {
    void setAdapter(PagerAdapter adapter);

    void refreshNotifyState(int unreadCount);

    TabLayout getTabLayout();
}
