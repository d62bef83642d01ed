/*
 * Contract the invite screen calls into: it takes the community and group id, builds the building
 * filter adapter, and answers filter and submit actions, exchanging request and response listeners
 * with the user list.
 */
package com.ixtelor.ejj.module.user.invite.presenter;

import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;

public interface IUserInvitePresenter {

    OnResponseListener getOnResponseListener();

    void setCommunity(Community community);

    void setOnRequestListener(OnRequestListener onRequestListener);

    void setGroupId(String groupId);

    void initAdapter();

    void doFilter();

    void doSubmit();

}
