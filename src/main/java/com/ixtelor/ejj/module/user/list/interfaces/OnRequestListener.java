/*
 * Abstract callback set with empty defaults, so a subclass overrides only what it needs: loaded
 * labels, search results, or a failure that carries a NetRequestFailCallBack for reloading.
 */
package com.ixtelor.ejj.module.user.list.interfaces;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.module.user.list.model.UserLabel;

import java.util.List;

public abstract class OnRequestListener {
    public void onGetDataSuccess(List<UserLabel> userLabelList) {

    }

    public void onSearchSuccess(List<UserLabel> userLabelList) {

    }

    public void loadFailure(NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack) {

    }
}
