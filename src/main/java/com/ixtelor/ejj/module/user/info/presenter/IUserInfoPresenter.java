/*
 * Declares the presenter contract for a user profile screen: adapter setup, the profile user and
 * community id, paged refresh and load-more, profile actions and activity results.
 */
package com.ixtelor.ejj.module.user.info.presenter;

import android.content.Intent;

import com.base.model.User;

public interface IUserInfoPresenter {
    void initAdapter();

    void setCommunityId(String communityId);

    void setUser(User user);

    User getUser();

    void showPopAction();

    boolean isEdit();

    void doAvatar();

    void doDescription();

    void doChat();

    void doPublish();

    void downRefreshData();

    void autoRefreshData();

    void loadMoreData();

    void onActivityResult(int requestCode, int resultCode, Intent data);

}
