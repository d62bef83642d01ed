/*
 * Contract through which the neighbourhood view hands user actions to its presenter, and through
 * which a user list swaps request and response listeners with it.
 */
package com.ixtelor.ejj.module.neighborhood.presenter;

import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.user.list.interfaces.OnRequestListener;
import com.ixtelor.ejj.module.user.list.interfaces.OnResponseListener;

import org.json.JSONObject;

public interface INeighborhoodPresenter {

    void setOnRequestListener(OnRequestListener onRequestListener);

    OnResponseListener getOnResponseListener();

    void setCommunity(Community community);

    void initAdapter();

    void refreshState(JSONObject dataObj);

    void doFilter();

    void doNeighborJoined();

    void doNeighborLikeMinded();
}
