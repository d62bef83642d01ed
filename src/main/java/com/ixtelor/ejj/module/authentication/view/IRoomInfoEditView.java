/*
 * Defines the view side of the housing qualification form (填写房屋资质资料). A presenter opens option
 * pickers and fills community, area, building, unit, room user, ethnicity and party choices,
 * showing or hiding the dependent rows. It also toggles submit, asks which fields are shown, and
 * reads the room, invite code, party branch and rule consent.
 */
package com.ixtelor.ejj.module.authentication.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;

/**
 * 填写房屋资质资料
 */
public interface IRoomInfoEditView extends IBaseView {
    /**
     * Same picker contract as IPersonInfoEditView: the requestCode identifies which field the
     * chosen option belongs to.
     */
    void showPickerOption(String title, String content, String[] options, int selectedPosition, int requestCode);

    void refreshCommunity(Community data);

    /**
     * Area, building, unit, room user and party branch each have a visibility setter, so these
     * rows can be shown or hidden on their own.
     */
    void refreshAreaVisibility(boolean isVisible);

    void refreshArea(CommunityRoom data);

    void refreshBuildingVisibility(boolean isVisible);

    void refreshBuilding(CommunityRoom data);

    void refreshUnitVisibility(boolean isVisible);

    void refreshUnit(CommunityRoom data);

    void refreshRoomUserVisibility(boolean isVisible);

    void refreshRoomUser(String name);

    void refreshEthnics(Option option);

    void refreshParties(Option option);

    void refreshPartiesBranchVisibility(boolean isVisible);

    void refreshSubmitEnable(boolean isEnable);

    /**
     * Lets the presenter check which fields are currently shown.
     */
    boolean isVisibleCommunity();

    boolean isVisibleArea();

    boolean isVisibleBuilding();

    boolean isVisibleUnit();

    boolean isVisibleRoom();

    boolean isVisibleRoomUser();

    boolean isVisibleEthnics();

    boolean isVisibleParties();

    boolean isVisiblePartiesBranch();

    boolean isVisibleInviteCode();

    boolean isVisiblePlatformRule();

    String getRoom();

    String getInviteCode();

    String getPartiesBranch();

    boolean getPlatformRuleChecked();
}
