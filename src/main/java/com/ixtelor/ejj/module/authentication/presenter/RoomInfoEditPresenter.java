/*
 * Drives the room-address registration form: it loads the form for the chosen community, tracks
 * the chosen area, building, unit, political status and ethnicity, and enables submit only when
 * every visible required field is filled. Data flows from getForm through refreshFormData into the
 * cascade refreshArea → refreshBuilding → refreshUnit → refreshRoomUser. Each level picks a
 * default child only when exactly one exists, and clears it otherwise. Picker choices come back
 * through onPickerOptionSelected, which re-enters the same cascade and then calls checkComplete. A
 * community chosen on the search page arrives through onActivityResult and reloads the whole form;
 * doSubmit sends the collected values and opens one of two next pages based on the server reply.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.authentication.view.CommunitySearchActivity;
import com.ixtelor.ejj.module.authentication.view.IRoomInfoEditView;
import com.ixtelor.ejj.module.authentication.view.PersonCheckActivity;
import com.ixtelor.ejj.module.authentication.view.PersonInfoEditActivity;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 单元信息填写 P层
 *
 */

public class RoomInfoEditPresenter implements IRoomInfoEditPresenter, BaseData {

    /**
     * Every UI update goes through this view, and its getBaseActivity supplies the context for
     * string lookups, network calls and navigation.
     */
    private IRoomInfoEditView roomInfoEditView;

    /**
     * action name resource id
     */
    private int titlePickerOptionAreaResID = R.string.hint_room_info_edit_area;
    private int titlePickerOptionBuildingResID = R.string.hint_room_info_edit_building;
    private int titlePickerOptionUnitResID = R.string.hint_room_info_edit_unit;
    private int titlePickerOptionPartiesResID = R.string.hint_room_info_edit_parties;
    private int titlePickerOptionEthnicsResID = R.string.hint_room_info_edit_ethnics;

    /**
     * error tips resource id
     */
    private int errorTipsPickerOptionAreaResID = R.string.tips_room_info_edit_area_choose_error;
    private int errorTipsPickerOptionBuildingResID = R.string.tips_room_info_edit_building_choose_error;
    private int errorTipsPickerOptionUnitResID = R.string.tips_room_info_edit_unit_choose_error;
    private int errorTipsPickerOptionPartiesResID = R.string.tips_room_info_edit_parties_choose_error;
    private int errorTipsPickerOptionEthnicsResID = R.string.tips_room_info_edit_ethnics_choose_error;

    /**
     * Request code
     */
    private int requestCodePickerOptionArea = 10001;
    /**
     * These codes are passed to showPickerOption and come back unchanged to
     * onPickerOptionSelected, which uses them alone to tell which list the chosen index belongs
     * to, so each must differ from the others.
     */
    private int requestCodePickerOptionBuilding = 10002;
    private int requestCodePickerOptionUnit = 10003;
    private int requestCodePickerOptionParties = 10004;
    private int requestCodePickerOptionEthnics = 10005;

    /**
     * 必须字段参数
     */
    private boolean isRequiredCommunity = true;// 小区
    /**
     * A field blocks submit only when its flag is true and the view also reports the field as
     * visible; a hidden required field never blocks.
     */
    private boolean isRequiredArea = true; // 区
    private boolean isRequiredBuilding = true;// 楼号
    private boolean isRequiredUnit = true;// 单元号
    private boolean isRequiredRoom = true;// 房号
    private boolean isRequiredRoomUser = false;// 已登记住户
    private boolean isRequiredParties = true;// 政治面貌
    private boolean isRequiredPartiesBranch = false;// 政治面貌归属地
    private boolean isRequiredEthnics = true;// 民族
    private boolean isRequiredInviteCode = false;// 邀请码
    private boolean isRequiredPlatformRule = true;// 平台使用规定

    /**
     * 小区
     */
    private Community community;

    /**
     * Areas contain buildings (getBuildings) and buildings contain units (getUnits). area,
     * building and unit always hold elements taken from these lists, so the pickers can find the
     * current choice with indexOf.
     */
    private List<CommunityRoom> areaList;
    private CommunityRoom area;
    private CommunityRoom building;
    private CommunityRoom unit;
    /**
     * The selected Option is also flagged with setSelected(true); onPickerOptionSelected clears
     * the old flag before setting the new one, so choices made here leave one flagged option per
     * list.
     */
    private List<Option> partiesList;
    private Option parties;
    private List<Option> ethnicsList;
    private Option ethnics;

    public RoomInfoEditPresenter(IRoomInfoEditView roomInfoEditView) {
        this.roomInfoEditView = roomInfoEditView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result extras are read from a nested Bundle under the key "Bundle"; if there is no
        // Intent, bundle stays null and the branch below does nothing.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }
        // 19: 小区搜索页面返回
        if (requestCode == 19) {
            // Only a successful return that carries data is applied. The community arrives as JSON
            // under "Community", and the form is reloaded because areas, buildings and units
            // belong to that community.
            if (resultCode == Activity.RESULT_OK && bundle != null) {
                community = JSON.parseObject(bundle.getString("Community"), Community.class);
                roomInfoEditView.refreshCommunity(community);
                /** 重新加载表单数据 */
                getForm();
            }
        }
    }

    /**
     * 当用户选中PickerOption后进行回调此方法<br/>
     * requestCode为你设置的REQUEST_CODE<br/>
     * currentIndex为用户当前选中的对象在value[]中的下标
     * <p>
     */
    @Override
    public void onPickerOptionSelected(int currentIndex, int requestCode) {
        // index is a position in the names array built by the matching doXxxChoose, which follows
        // the order of the list read here. refreshArea then recomputes building and unit for the
        // new area, so a stale building from the old area cannot remain.
        if (requestCode == requestCodePickerOptionArea) {
            area = areaList.get(currentIndex);
            refreshArea();
        }
        if (requestCode == requestCodePickerOptionBuilding) {
            // With no area there is no building list, so building keeps its value; refreshBuilding
            // still runs so the unit row and the resident lookup follow the current state.
            if (area != null) {
                building = area.getBuildings().get(currentIndex);
            }
            refreshBuilding();
        }
        if (requestCode == requestCodePickerOptionUnit) {
            if (building != null) {
                unit = building.getUnits().get(currentIndex);
            }
            refreshUnit();
        }
        if (requestCode == requestCodePickerOptionParties) {
            // The previous option is unflagged first; without this, two options would carry
            // selected=true after the user changes their choice.
            if (parties != null) {
                parties.setSelected(false);
            }
            parties = partiesList.get(currentIndex);
            parties.setSelected(true);
            refreshParties();
        }
        if (requestCode == requestCodePickerOptionEthnics) {
            if (ethnics != null) {
                ethnics.setSelected(false);
            }
            ethnics = ethnicsList.get(currentIndex);
            ethnics.setSelected(true);
            refreshEthnics();
        }
        // Runs after any picker choice, because each one can change a required field or hide or
        // show a row.
        checkComplete();
    }

    @Override
    public void getForm() {
        /** 显示进度 */
        roomInfoEditView.showProgress();
        // Sends the current community, which may be the one just returned from the search page.
        // The reply is handled only on success; onFailure leaves the form as it was, and onReload
        // repeats the same request.
        NetHelper.getInstance().getRoomInfoEditForm(roomInfoEditView.getBaseActivity(), community, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                /** 刷新控件数据 */
                refreshFormData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 暂时不需要额外处理
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                /** 无网络重新加载数据 */
                getForm();
            }
        });
    }

    private void refreshFormData(JSONObject dataObj) {
        // The server's community replaces the local one, so the reply decides which community is
        // shown and later submitted.
        community = JSON.parseObject(dataObj.optString("community"), Community.class);
        roomInfoEditView.refreshCommunity(community);
        roomInfoEditView.refreshAreaVisibility(dataObj.optBoolean("hasAreas"));
        // 区
        areaList = JSON.parseArray(dataObj.optString("areas"), CommunityRoom.class);
        // Auto-selection happens only for a single area: one area means that area is chosen, while
        // 0 or 3 areas leave area null until the user picks.
        if (BaseUtils.isEmptyList(areaList) || areaList.size() != 1) {
            area = null;
        } else {
            area = areaList.get(0);
        }
        refreshArea();

        // 政治面貌
        partiesList = JSON.parseArray(dataObj.optString("parties"), Option.class);
        parties = null;
        // The first option the server marked as selected becomes the default; if none is marked,
        // parties stays null and the field counts as unfilled.
        for (Option temp : partiesList) {
            if (temp.isSelected()) {
                parties = temp;
                break;
            }
        }
        refreshParties();

        // 民族
        ethnicsList = JSON.parseArray(dataObj.optString("ethnics"), Option.class);
        ethnics = null;
        // 默认值
        for (Option temp : ethnicsList) {
            if (temp.isSelected()) {
                ethnics = temp;
                break;
            }
        }
        refreshEthnics();
        // Called once, after all defaults are applied, so the submit button reflects the fully
        // loaded form.
        checkComplete();
    }

    /**
     * 区
     */
    private void refreshArea() {
        // Example: an area with 4 buildings sets building to null but keeps the building row
        // visible; an area with 1 building selects it; an area with none hides the row. The call
        // to refreshBuilding then applies the same rule to units.
        roomInfoEditView.refreshArea(area);
        if (area != null) {
            List<CommunityRoom> buildingList = area.getBuildings();
            if (BaseUtils.isEmptyList(buildingList) || buildingList.size() != 1) {
                // 如果只有一栋楼，则默认选中
                building = null;
            } else {
                building = buildingList.get(0);
            }
            roomInfoEditView.refreshBuildingVisibility(!BaseUtils.isEmptyList(buildingList));
        } else {
            roomInfoEditView.refreshBuildingVisibility(false);
        }
        refreshBuilding();
    }

    /**
     * 楼号
     */
    private void refreshBuilding() {
        // Same rule one level down: exactly one unit is selected by default, several leave unit
        // null, and none hides the unit row.
        roomInfoEditView.refreshBuilding(building);
        if (building != null) {
            List<CommunityRoom> unitList = building.getUnits();
            if (BaseUtils.isEmptyList(unitList) || unitList.size() != 1) {
                // 如果只有一个单元，则默认选中
                unit = null;
            } else {
                unit = unitList.get(0);
            }
            roomInfoEditView.refreshUnitVisibility(!BaseUtils.isEmptyList(unitList));
        } else {
            roomInfoEditView.refreshUnitVisibility(false);
        }
        refreshUnit();
    }

    /**
     * 单元
     */
    private void refreshUnit() {
        // Every change in area, building or unit ends here, so the registered-resident lookup is
        // re-run for the new address.
        roomInfoEditView.refreshUnit(unit);
        refreshRoomUser();
    }

    /**
     * 政治面貌
     */
    private void refreshParties() {
        roomInfoEditView.refreshParties(parties);
        if (parties != null) {
            // The branch row is shown only when the chosen option asks for it; with no choice it
            // is hidden, and checkComplete then skips it.
            roomInfoEditView.refreshPartiesBranchVisibility(parties.isShowBranch());
        } else {
            roomInfoEditView.refreshPartiesBranchVisibility(false);
        }
    }

    /**
     * 民族
     */
    private void refreshEthnics() {
        roomInfoEditView.refreshEthnics(ethnics);
    }

    /**
     * 小区选择
     */
    @Override
    public void doCommunityChoose() {
        // The chosen community comes back through onActivityResult, which reloads the form for it.
        CommunitySearchActivity.startActivity(roomInfoEditView.getBaseActivity());
    }

    /**
     * 区选择
     */
    @Override
    public void doAreaChoose() {
        // Nothing is shown when there are no areas. The names array matches the order of areaList,
        // and the current choice, or index 0 when there is none, becomes the picker's starting
        // position.
        if (BaseUtils.isEmptyList(areaList)) {
            return;
        }
        BaseActivity baseActivity = roomInfoEditView.getBaseActivity();
        String title = baseActivity.getString(titlePickerOptionAreaResID);
        String errorTips = baseActivity.getString(errorTipsPickerOptionAreaResID);

        int size = areaList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++) {
            CommunityRoom temp = areaList.get(i);
            valueArr[i] = temp.getName();
        }
        int currentIndex = 0;
        if (area != null) {
            currentIndex = areaList.indexOf(area);
        }
        roomInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionArea);
    }

    /**
     * 楼号选择
     */
    @Override
    public void doBuildingChoose() {
        // Needs both a chosen area and at least one building; otherwise the tap is ignored.
        if (area == null) {
            return;
        }
        List<CommunityRoom> buildingList = area.getBuildings();
        if (BaseUtils.isEmptyList(buildingList)) {
            return;
        }
        BaseActivity baseActivity = roomInfoEditView.getBaseActivity();
        String title = baseActivity.getString(titlePickerOptionBuildingResID);
        String errorTips = baseActivity.getString(errorTipsPickerOptionBuildingResID);

        int size = buildingList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++) {
            CommunityRoom temp = buildingList.get(i);
            valueArr[i] = temp.getName();
        }
        int currentIndex = 0;
        if (building != null) {
            currentIndex = buildingList.indexOf(building);
        }
        roomInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionBuilding);
    }

    /**
     * 单元号选择
     */
    @Override
    public void doUnitChoose() {
        // Needs both a chosen building and at least one unit; otherwise the tap is ignored.
        if (building == null) {
            return;
        }
        List<CommunityRoom> unitList = building.getUnits();
        if (BaseUtils.isEmptyList(unitList)) {
            return;
        }
        BaseActivity baseActivity = roomInfoEditView.getBaseActivity();
        String title = baseActivity.getString(titlePickerOptionUnitResID);
        String errorTips = baseActivity.getString(errorTipsPickerOptionUnitResID);

        int size = unitList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++) {
            CommunityRoom temp = unitList.get(i);
            valueArr[i] = temp.getName();
        }
        int currentIndex = 0;
        if (unit != null) {
            currentIndex = unitList.indexOf(unit);
        }
        roomInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionUnit);
    }

    /**
     * 检查是否有相同地址的登记住户
     */
    @Override
    public void refreshRoomUser() {
        // 楼号
        if (roomInfoEditView.isVisibleBuilding() && building == null) {
            // A visible address part that is still empty stops the lookup. Hidden parts are
            // ignored, so an address without units is queried as soon as its building and room are
            // set.
            return;
        }
        // 单元号
        if (roomInfoEditView.isVisibleUnit() && unit == null) {
            return;
        }
        // 房号
        if (roomInfoEditView.isVisibleRoom() && BaseUtils.isEmptyString(roomInfoEditView.getRoom())) {
            return;
        }
        // Reached only when every visible part of the address (building, unit, room) has a value.
        getRoomUser();
    }

    /**
     * 检查是否有相同地址的登记住户
     */
    private void getRoomUser() {
        // Sends the building, the unit and the room text currently in the view. On success the
        // member nicknames are joined into one string, and the row is shown only if that string is
        // non-empty. On failure the row is hidden and cleared, and onReload repeats the query.
        NetHelper.getInstance().getRoomUserMask(roomInfoEditView.getBaseActivity(), building, unit, roomInfoEditView.getRoom(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                String userStr = BaseUtils.getUserListNickNameStr(JSON.parseArray(responseInfo.getDataObj().optString("members"), User.class));
                roomInfoEditView.refreshRoomUserVisibility(!BaseUtils.isEmptyString(userStr));
                roomInfoEditView.refreshRoomUser(userStr);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                roomInfoEditView.refreshRoomUserVisibility(false);
                roomInfoEditView.refreshRoomUser(null);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                /** 无网络重新加载数据 */
                getRoomUser();
            }
        });
    }

    /**
     * 政治面貌选择
     */
    @Override
    public void doPartiesChoose() {
        // Same picker set-up as for areas, over partiesList; the chosen index returns under
        // requestCodePickerOptionParties.
        if (BaseUtils.isEmptyList(partiesList)) {
            return;
        }

        BaseActivity baseActivity = roomInfoEditView.getBaseActivity();
        String title = baseActivity.getString(titlePickerOptionPartiesResID);
        String errorTips = baseActivity.getString(errorTipsPickerOptionPartiesResID);

        int size = partiesList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++) {
            Option temp = partiesList.get(i);
            valueArr[i] = temp.getName();
        }
        int currentIndex = 0;
        if (parties != null) {
            currentIndex = partiesList.indexOf(parties);
        }
        roomInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionParties);
    }

    /**
     * 民族选择
     */
    @Override
    public void doEthnicsChoose() {
        // Same picker set-up over ethnicsList; the chosen index returns under
        // requestCodePickerOptionEthnics.
        if (BaseUtils.isEmptyList(ethnicsList)) {
            return;
        }
        BaseActivity baseActivity = roomInfoEditView.getBaseActivity();
        String title = baseActivity.getString(titlePickerOptionEthnicsResID);
        String errorTips = baseActivity.getString(errorTipsPickerOptionEthnicsResID);

        int size = ethnicsList.size();
        String[] valueArr = new String[size];
        for (int i = 0; i < size; i++) {
            Option temp = ethnicsList.get(i);
            valueArr[i] = temp.getName();
        }
        int currentIndex = 0;
        if (ethnics != null) {
            currentIndex = ethnicsList.indexOf(ethnics);
        }
        roomInfoEditView.showPickerOption(title, errorTips, valueArr, currentIndex, requestCodePickerOptionEthnics);
    }

    /**
     * 查看平台使用规定
     */
    @Override
    public void doPlatformRule() {
        BaseActivity activity = roomInfoEditView.getBaseActivity();
        // URL_PLATFORM_RULE is a constant from the implemented BaseData interface; the page opens
        // in the app's web view with a localized title.
        activity.doViewWeb(URL_PLATFORM_RULE, activity.getString(R.string.title_platform_rule));
    }

    /**
     * 提交表单
     */
    @Override
    public void doSubmit() {
        // The activity is captured as final so the callbacks can navigate with it. Values typed in
        // the view (room, party branch, invite code) are read at send time, so a reload resubmits
        // the current values.
        final BaseActivity activity = roomInfoEditView.getBaseActivity();
        /** 显示进度 */
        roomInfoEditView.showProgress();
        NetHelper.getInstance().doSubmitRoomInfo(activity, community, building, unit, roomInfoEditView.getRoom(), parties, roomInfoEditView.getPartiesBranch(), ethnics, roomInfoEditView.getInviteCode(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // If hasMembers is true in the reply, the address already has registered members
                // and the user goes to the person check page; otherwise straight to personal info
                // entry.
                boolean hasMembers = responseInfo.getDataObj().optBoolean("hasMembers");
                if (hasMembers) {
                    PersonCheckActivity.startActivity(activity);
                } else {
                    PersonInfoEditActivity.startActivity(activity);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // 暂时不需要额外处理
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                /** 无网络重新提交 */
                doSubmit();
            }
        });
    }

    /**
     * 检查是否完全填写
     */
    @Override
    public void checkComplete() {
        // Starts as true and can only turn false. For example, if the building row is visible and
        // building is null, the result stays false whatever follows, and submit is disabled. Each
        // log line shows the running result after that field.
        boolean isAllComplete = true;
        if (roomInfoEditView.isVisibleCommunity() && isRequiredCommunity) {
            if (community == null) {
                isAllComplete = false;
            }
            LogUtil.i("小区 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleArea() && isRequiredArea) {
            if (area == null) {
                isAllComplete = false;
            }
            LogUtil.i("区 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleBuilding() && isRequiredBuilding) {
            if (building == null) {
                isAllComplete = false;
            }
            LogUtil.i("楼号 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleUnit() && isRequiredUnit) {
            if (unit == null) {
                isAllComplete = false;
            }
            LogUtil.i("单元号 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleRoom() && isRequiredRoom) {
            if (BaseUtils.isEmptyString(roomInfoEditView.getRoom())) {
                isAllComplete = false;
            }
            LogUtil.i("房号 isAllComplete：" + isAllComplete);
        }
        // Registered residents are for display only; this branch logs and leaves isAllComplete
        // unchanged.
        if (roomInfoEditView.isVisibleRoomUser() && isRequiredRoomUser) {
            LogUtil.i("已登记住户 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleParties() && isRequiredParties) {
            if (parties == null) {
                isAllComplete = false;
            }
            LogUtil.i("政治面貌 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisiblePartiesBranch() && isRequiredPartiesBranch) {
            if (BaseUtils.isEmptyString(roomInfoEditView.getPartiesBranch())) {
                isAllComplete = false;
            }
            LogUtil.i("政治面貌归属地 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleEthnics() && isRequiredEthnics) {
            if (ethnics == null) {
                isAllComplete = false;
            }
            LogUtil.i("民族 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisibleInviteCode() && isRequiredInviteCode) {
            if (BaseUtils.isEmptyString(roomInfoEditView.getInviteCode())) {
                isAllComplete = false;
            }
            LogUtil.i("邀请码 isAllComplete：" + isAllComplete);
        }
        if (roomInfoEditView.isVisiblePlatformRule() && isRequiredPlatformRule) {
            if (!roomInfoEditView.getPlatformRuleChecked()) {
                isAllComplete = false;
            }
            LogUtil.i("平台使用规定 isAllComplete：" + isAllComplete);
        }
        // The view enables or disables submit from this single result after all fields are
        // checked.
        roomInfoEditView.refreshSubmitEnable(isAllComplete);
    }
}
