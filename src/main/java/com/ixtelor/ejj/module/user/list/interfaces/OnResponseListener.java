/*
 * Abstract class with empty default callbacks for refresh, search and selection events; subclasses
 * override only those they need.
 */
package com.ixtelor.ejj.module.user.list.interfaces;

import com.base.model.User;

import java.util.List;

public abstract class OnResponseListener {
    public void onRefreshData() {

    }

    public void onSearchData(boolean isFilter, String searchContent) {

    }

    public void onUserSelected(List<User> selectedUserList) {

    }
}
