/*
 * Actions ContactPresenter offers its view: list setup, refresh, per-community sharing, and
 * navigation to contact screens.
 */
package com.ixtelor.ejj.module.contact.presenter;

public interface IContactPresenter {

    void initAdapter();

    void autoRefreshData();

    void downRefreshData();

    void doShareMobile();

    void doShareWechat();

    void doShareQQ();

    void doChatGroup();

    void doNeighborhoodCommittee();

    void doNeighborNearby();

    void doNeighborJoined();
}
