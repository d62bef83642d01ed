/*
 * Operations the presenter needs from the screen: attaching the two adapters, toggling the manager
 * entry, search list, cancel control and empty state, and reaching the search input, which the
 * presenter reads on every search.
 */
package com.ixtelor.ejj.module.im.group.user.view;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.event.detail.member.adapter.MemberListRecyclerAdapter;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

public interface IIMGroupMemberListView extends IBaseView {
    void refreshNullData(boolean isNullData);

    void setAdapter(MemberListRecyclerAdapter adapter);

    void refreshManagerVisible(boolean isVisible);

    void setSearchAdapter(UserListRecyclerAdapter adapter);

    void refreshSearchVisible(boolean isSearch);

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    CleanEditText getSearchInputView();
}
