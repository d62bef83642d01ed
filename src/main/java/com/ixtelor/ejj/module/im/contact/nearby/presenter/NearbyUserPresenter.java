/*
 * Supplies the two requests the shared user-list presenter needs for the nearby-neighbour screen:
 * one for the list and one for a keyword search. Parsing, list state and all view updates happen
 * in the parent's callbacks.
 */
package com.ixtelor.ejj.module.im.contact.nearby.presenter;

import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.im.contact.group.view.IMContactGroupView;
import com.ixtelor.ejj.module.im.contact.presenter.IMContactUserListPresenter;
import com.ixtelor.ejj.utils.net.NetHelper;

/**
 * 附近的邻居：同楼栋的邻居，可按名字搜索
 */
public class NearbyUserPresenter extends IMContactUserListPresenter {

    public NearbyUserPresenter(IMContactGroupView contactView) {
        super(contactView);
    }

    @Override
    protected void requestList(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        // No lastId is passed here, unlike the paged screen, but the parent still records lastId
        // and hasMore from each reply.
        NetHelper.getInstance().getNearbyUser(activity, callBack, failCallBack);
    }

    @Override
    protected void requestSearch(BaseActivity activity, String keyword, NetRequestCallBack callBack) {
        // The activity sends the keyword here already trimmed and never blank.
        NetHelper.getInstance().searchNearbyUser(activity, keyword, callBack, null);
    }
}
