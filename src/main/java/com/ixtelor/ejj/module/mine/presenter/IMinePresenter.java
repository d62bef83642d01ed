/*
 * Declares what a profile screen forwards to its presenter: activity results, two reload paths
 * (with and without a progress indicator in MinePresenter), a state refresh from a user-info JSON
 * object, and one handler per tappable entry.
 */
package com.ixtelor.ejj.module.mine.presenter;

import android.content.Intent;

import org.json.JSONObject;

public interface IMinePresenter {

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void autoRefreshData();

    void downRefreshData();

    void refreshState(JSONObject dataObj);

    void doCommunity();

    void doPersonalInfo();

    void doDescription();

    void doBonusPoint();

    void doPoint();

    void doPointClose();

    void doDrop();

    void doSetting();

    void doTask();

    void doMineDynamicEvent();

    void doMinePublish();

    void doMineGroup();

    void doCollection();

    void doWallet();

    void doHouse();

    void doFeedback();

    void doAbout();

    void doNeighborhoodCommittee();

    void doSubDistrictOffice();
}
