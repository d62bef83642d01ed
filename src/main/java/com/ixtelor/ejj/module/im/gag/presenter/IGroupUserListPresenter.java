/*
 * Contract for presenters of a group's member list: set the group id, supply a request listener
 * for results, and route view events through the returned response listener.
 */
package com.ixtelor.ejj.module.im.gag.presenter;

import com.ixtelor.ejj.module.im.global.presenter.NormalListPresenter;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;

//联系人/群 列表
public interface IGroupUserListPresenter extends NormalListPresenter {

    //设置群id
    void setGroupId(String groupId);

    void setOnRequestListener(OnRequestListener onRequestListener);

    OnResponseListener getOnResponseListener();
}
