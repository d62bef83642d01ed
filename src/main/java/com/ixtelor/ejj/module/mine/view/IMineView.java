/*
 * Lists the callbacks through which the presenter pushes a user-info load into the profile screen
 * and controls the point panel; MinePresenter calls the refresh methods in a fixed order after
 * each successful load.
 */
package com.ixtelor.ejj.module.mine.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.bonuspoint.model.BonusPoint;
import com.ixtelor.ejj.module.house.switched.model.House;
import com.ixtelor.ejj.module.point.model.Point;

public interface IMineView extends IBaseView {
    /**
     * Called when a user-info load ends, after either success or failure.
     */
    void refreshFinish();

    void refreshViewData();


    void refreshCommunity(String communityName);

    void refreshCommunityArrowVisible(boolean isArrowVisible);
    
    void refreshCommunityNewVisible(boolean isNewVisible);

    void refreshSubDistrictOfficeVisible(boolean isSubDistrictOfficeVisible);


    void refreshPersonInfoNotifyVisible(boolean isNotifyVisible);

    void refreshHouseData(House house);

    void refreshBonusPointData(BonusPoint bonusPoint);

    void refreshDropData(String dropCount);

    void refreshPointData(House house, Point point);

    void showPointView();

    void dismissPointView();

    void refreshTaskNotifyVisible(boolean isNotifyVisible);

    void refreshFeedbackData(String chatName);
}
