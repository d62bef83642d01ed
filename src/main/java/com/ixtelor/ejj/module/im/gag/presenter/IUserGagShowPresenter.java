/*
 * Adds handling of a result returned from a screen that this list opens, keyed by request code.
 */
package com.ixtelor.ejj.module.im.gag.presenter;

import android.content.Intent;

public interface IUserGagShowPresenter extends IGroupUserListPresenter{
    void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    void setGroupId(String groupId);
}
