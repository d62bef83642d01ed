/*
 * Declares no members of its own; IMGroupMemberPresenter implements it to fulfil
 * IGroupUserListPresenter.
 */
package com.ixtelor.ejj.module.im.group.presenter;

import com.ixtelor.ejj.module.im.gag.presenter.IGroupUserListPresenter;

public interface IUserGroupListPresenter
        extends IGroupUserListPresenter {

}
