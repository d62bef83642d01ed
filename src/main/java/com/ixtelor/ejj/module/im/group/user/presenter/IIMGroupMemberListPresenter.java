/*
 * Contract the group member screen uses to hand over the group id and role flags, wire the search
 * box, forward results, and start loading, searching, management and cancel.
 */
package com.ixtelor.ejj.module.im.group.user.presenter;

import android.content.Intent;
import android.text.TextWatcher;

public interface IIMGroupMemberListPresenter {
    void setGroupId(String groupId);

    void setInfo(boolean isGroupManager, boolean isGroupFamily);

    TextWatcher getSearchTextWatcher();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void initAdapter();

    void doSearch(boolean isNeedShowProgress);

    void autoRefreshData();

    void doManager();

    void doCancel();
}
