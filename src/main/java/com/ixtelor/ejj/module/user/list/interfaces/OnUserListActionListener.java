/*
 * A single empty callback reporting one selected user; override it to react.
 */
package com.ixtelor.ejj.module.user.list.interfaces;

import com.base.model.User;

public abstract class OnUserListActionListener {
    public void onUserSelected(User selectedUser) {

    }
}
