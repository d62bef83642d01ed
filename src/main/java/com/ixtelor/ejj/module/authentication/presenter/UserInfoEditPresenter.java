/*
 * Drives a user-profile edit form: it loads form data from the server for the chosen community,
 * fills option lists for gender, room, position and party, lets the user pick values in picker
 * dialogs, and submits the result. The view starts disabled and is enabled only after getForm's
 * response reaches refreshData. Choosing a community goes out through CommunitySearchActivity and
 * comes back through onActivityResult, which sets the community and reloads the form. Picked
 * values are stored inside the option lists and read back through PickerHelper. Every change ends
 * in checkComplete, which turns the submit button on or off.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnPickerActionListener;
import com.base.utils.BaseUtils;
import com.base.utils.PickerHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.authentication.view.CommunitySearchActivity;
import com.ixtelor.ejj.module.authentication.view.IUserInfoEditView;
import com.ixtelor.ejj.module.login.utils.LoginHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 修改用户信息
 */
public class UserInfoEditPresenter implements IUserInfoEditPresenter, BaseData {
    private IUserInfoEditView userInfoEditView;
    private Community community;
    private List<Option> genderList;
    private List<Option> roomList;
    private List<Option> positionList;
    private List<Option> partyList;
    /**
     * Kept from doRoom so that getRoomList's asynchronous response can tell the open room picker
     * its sub-options have arrived; it stays null until doRoom has run once.
     */
    private PickerHelper.PickerListener roomPickerListener;

    /**
     * checkComplete reads each flag together with the view's visibility, so only a field that is
     * both visible and required can block submission. None of these flags is reassigned in this
     * class, so the invite code is the only optional field.
     */
    private boolean isRequiredName = true;
    private boolean isRequiredGender = true;
    private boolean isRequiredCommunity = true;
    private boolean isRequiredRoom = true;
    private boolean isRequiredPosition = true;
    private boolean isRequiredParty = true;
    private boolean isRequiredInviteCode = false;

    /**
     * Passed as the second argument to PickerHelper.getSelectedValue by every refresh method that
     * shows a picked value.
     */
    private final String VALUE_SPACE_STR = "";

    /**
     * The view is disabled until refreshData has filled the option lists, so no picker can open
     * over a list that is still null.
     */
    public UserInfoEditPresenter(IUserInfoEditView userInfoEditView) {
        this.userInfoEditView = userInfoEditView;
        userInfoEditView.refreshCommunityArrowVisible(true);
        userInfoEditView.refreshViewEnable(false);
    }

    /**
     * 设置居住小区
     *
     * @param community 居住小区信息
     */
    @Override
    public void setCommunity(Community community) {
        this.community = community;
        refreshCommunity();
        // Once a community is set, the community field is disabled and its arrow hidden. Because
        // refreshData ends by calling this with the community from the server, a server-supplied
        // community locks the field.
        userInfoEditView.refreshCommunityEnable(community == null);
        userInfoEditView.refreshCommunityArrowVisible(community == null);
    }

    /**
     * 选择的居住小区回调信息
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        Bundle附加
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }
        // 19: 小区搜索请求码，-1: RESULT_OK
        if (requestCode == 19 && resultCode == -1) {
            if (bundle != null) {
                Community community = JSON.parseObject(bundle.getString("Community"), Community.class);
                // When BaseUtils.equalsObject reports the returned community equal to the current
                // one, the method returns before reloading, so the form is not fetched again and
                // the current picks are kept.
                if (BaseUtils.equalsObject(this.community, community, false)) {
                    return;
                }
                // setCommunity must run before getForm because getForm sends the community field
                // with its request.
                setCommunity(community);
                getForm();
            }
        }
    }

    /**
     * 获取信息表单
     */
    @Override
    public void getForm() {
        userInfoEditView.showProgress();
        // Requests the form for the current community. onReload calls getForm again, which shows
        // the progress indicator again before retrying.
        NetHelper.getInstance().getUserInfoEditForm(
                userInfoEditView.getBaseActivity(),
                community,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        refreshData(responseInfo.getDataObj());
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        getForm();
                    }
                }
        );
    }

    /**
     * 刷新数据
     *
     * @param dataObj 新数据数据
     */
    private void refreshData(JSONObject dataObj) {
        // Gender, position and party lists are parsed only while empty, so picks made before a
        // community change survive the reload. Rooms and the community are always replaced because
        // they depend on the community. For example, if the user picks a gender, then a room, then
        // a new community, the gender stays selected but the room list is parsed afresh and the
        // room is no longer selected.
        userInfoEditView.refreshTips(dataObj.optString("alerm"));
        if (BaseUtils.isEmptyList(genderList)) {
            genderList = JSON.parseArray(dataObj.optString("genders"), Option.class);
            refreshGender();
        }
        // The server's community replaces the one that was sent, and setCommunity at the end of
        // this method shows it.
        community = JSON.parseObject(dataObj.optString("community"), Community.class);
        roomList = JSON.parseArray(dataObj.optString("areas"), Option.class);
        refreshRoom();
        if (BaseUtils.isEmptyList(positionList)) {
            positionList = JSON.parseArray(dataObj.optString("positions"), Option.class);
            refreshPosition();
        }
        if (BaseUtils.isEmptyList(partyList)) {
            partyList = JSON.parseArray(dataObj.optString("parties"), Option.class);
            refreshParty();
        }
        // checkComplete runs before the view is enabled, so the submit button already reflects the
        // loaded lists when the form becomes usable.
        checkComplete();
        userInfoEditView.refreshViewEnable(true);
        setCommunity(community);
    }

    /**
     * 刷新选择的性别信息
     */
    private void refreshGender() {
        userInfoEditView.refreshGender(PickerHelper.getInstance().getSelectedValue(genderList, VALUE_SPACE_STR));
    }

    /**
     * 刷新居住的小区
     */
    private void refreshCommunity() {
        String content = null;
        if (community != null) {
            content = community.getName();
        }
        userInfoEditView.refreshCommunity(content);
    }

    /**
     * 刷新房间号信息
     */
    private void refreshRoom() {
        // The room row is shown only while roomList has entries. checkComplete then skips the room
        // rule whenever the view reports the row as hidden.
        userInfoEditView.refreshRoomVisible(!BaseUtils.isEmptyList(roomList));
        userInfoEditView.refreshRoom(PickerHelper.getInstance().getSelectedValue(roomList, VALUE_SPACE_STR));
    }

    /**
     * 刷新选择的身份
     */
    private void refreshPosition() {
        userInfoEditView.refreshPosition(PickerHelper.getInstance().getSelectedValue(positionList, VALUE_SPACE_STR));
    }

    /**
     * 刷新选择的政治面貌信息
     */
    private void refreshParty() {
        userInfoEditView.refreshParty(PickerHelper.getInstance().getSelectedValue(partyList, VALUE_SPACE_STR));
    }


    /**
     * 点击性别选择器
     */
    @Override
    public void doGender() {
        final BaseActivity activity = userInfoEditView.getBaseActivity();
        String title = activity.getString(R.string.hint_user_info_edit_gender);
        String errorTips = activity.getString(R.string.tips_user_info_edit_gender_error);
        PickerHelper.getInstance().showPickerOption(
                activity, title, errorTips,
                genderList, new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        // The chosen index is stored in genderList itself. refreshGender,
                        // checkComplete and doSubmit all read the selection back from that list.
                        PickerHelper.getInstance().setSelected(genderList, currentIndex);
                        refreshGender();
                        checkComplete();
                    }
                }
        );
    }

    /**
     * 点击居住小区
     */
    @Override
    public void doCommunity() {
        CommunitySearchActivity.startActivity(userInfoEditView.getBaseActivity());
    }

    /**
     * 点击房间号选择器
     */
    @Override
    public void doRoom() {
        final BaseActivity activity = userInfoEditView.getBaseActivity();
        String title = activity.getString(R.string.title_user_info_edit_room);
        // Opens a multi-level picker over roomList. When the user opens an option whose children
        // are not loaded, onPickerLoadData triggers getRoomList for that option. The returned
        // listener is kept so the response can refresh the picker.
        roomPickerListener = PickerHelper.getInstance().showPickerUnfixed(
                activity,
                title,
                roomList,
                true,
                new OnPickerActionListener<Option>() {
                    @Override
                    public void onPickerLoadData(List<Option> optionList, Option option) {
                        super.onPickerLoadData(optionList, option);
                        getRoomList(option);
                    }

                    @Override
                    public void onPickerUnfixedSelected(List<Option> optionList, Option option) {
                        super.onPickerUnfixedSelected(optionList, option);
                        // Unlike the other pickers, this one makes no setSelected call.
                        // refreshRoom and checkComplete read whatever selection roomList holds
                        // when the picker reports a final choice.
                        refreshRoom();
                        checkComplete();
                    }
                }
        );
    }

    /**
     * 获取房屋号列表数据
     */
    private void getRoomList(final Option option) {
        userInfoEditView.showProgress();
        NetHelper.getInstance().getRegisterRoomList(
                userInfoEditView.getBaseActivity(),
                option.getId(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // Room lists are read from the "data" key of the result object, not from
                        // getDataObj as in getForm.
                        List<Option> resultList = JSON.parseArray(responseInfo.getResultObj().optString("data"), Option.class);
                        // The loaded rooms become the children of the option the user opened, so
                        // the room tree grows one level at a time as the user drills down.
                        option.setSub(resultList);
                        // The null check covers a response that arrives without a stored picker
                        // listener. The sub-list is still attached to the option in that case.
                        if (roomPickerListener != null) {
                            roomPickerListener.onLoadSuccess();
                        }
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A retry reloads the children of the same option that was opened.
                        getRoomList(option);
                    }
                }
        );
    }

    /**
     * 点击身份选择器
     */
    @Override
    public void doPosition() {
        final BaseActivity activity = userInfoEditView.getBaseActivity();
        String title = activity.getString(R.string.hint_user_info_edit_position);
        String errorTips = activity.getString(R.string.tips_user_info_edit_position_error);
        PickerHelper.getInstance().showPickerOption(
                activity, title, errorTips,
                positionList, new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        PickerHelper.getInstance().setSelected(positionList, currentIndex);
                        refreshPosition();
                        checkComplete();
                    }
                }
        );
    }

    /**
     * 点击政治面貌选择器
     */
    @Override
    public void doParty() {
        final BaseActivity activity = userInfoEditView.getBaseActivity();
        String title = activity.getString(R.string.hint_user_info_edit_party);
        String errorTips = activity.getString(R.string.tips_user_info_edit_party_error);
        PickerHelper.getInstance().showPickerOption(
                activity, title, errorTips,
                partyList, new OnPickerActionListener() {
                    @Override
                    public void onPickerSelected(int currentIndex) {
                        super.onPickerSelected(currentIndex);
                        PickerHelper.getInstance().setSelected(partyList, currentIndex);
                        refreshParty();
                        checkComplete();
                    }
                }
        );
    }


    /**
     * 提交数据
     */
    @Override
    public void doSubmit() {
        String name = userInfoEditView.getName();
        // Each field is taken from the last selected option of its list. Only the room, whose row
        // can be hidden, gets a null check; when no room is picked, room is sent as null.
        String genderId = PickerHelper.getInstance().getSelectedOptionLast(genderList).getId();
        String communityId = community.getId();
        Option roomOpt = (Option) PickerHelper.getInstance().getSelectedOptionLast(roomList);
        String room = null;
        if (roomOpt != null) {
            room = roomOpt.getId();
        }
        String positionId = PickerHelper.getInstance().getSelectedOptionLast(positionList).getId();
        String partyId = PickerHelper.getInstance().getSelectedOptionLast(partyList).getId();
        final String inviteCode = userInfoEditView.getInviteCode();
        final BaseActivity activity = userInfoEditView.getBaseActivity();
        userInfoEditView.showProgress();
        NetHelper.getInstance().doSubmitUserInfo(
                activity,
                name, genderId, communityId, room, positionId, partyId, inviteCode,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // The response data goes to LoginHelper.doAccountBind together with the
                        // submit-success message.
                        LoginHelper.getInstance().doAccountBind(activity, responseInfo.getDataObj(), activity.getString(R.string.submit_success));
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                },
                new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // A retry calls doSubmit again, which reads the name, picks and invite
                        // code from the view afresh.
                        doSubmit();
                    }
                }
        );
    }

    /**
     * 检测是否输入完成
     */
    @Override
    public void checkComplete() {
        // The flag starts true, and any visible, required field that is missing sets it to false.
        // Nothing sets it back to true. For example, if the name is filled but no gender is
        // picked, it becomes false at the gender check and stays false even if every later check
        // passes. Each log line prints the running value after its field.
        boolean isAllComplete = true;
        if (userInfoEditView.isVisibleName() && isRequiredName) {
            if (BaseUtils.isEmptyString(userInfoEditView.getName())) {
                isAllComplete = false;
            }
            LogUtil.i("姓名 isAllComplete：" + isAllComplete);
        }
        if (userInfoEditView.isVisibleGender() && isRequiredGender) {
            if (PickerHelper.getInstance().getSelectedOptionLast(genderList) == null) {
                isAllComplete = false;
            }
            LogUtil.i("性别 isAllComplete：" + isAllComplete);
        }
        if (userInfoEditView.isVisibleCommunity() && isRequiredCommunity) {
            if (community == null) {
                isAllComplete = false;
            }
            LogUtil.i("居住小区 isAllComplete：" + isAllComplete);
        }
        if (userInfoEditView.isVisibleRoom() && isRequiredRoom) {
            if (PickerHelper.getInstance().getSelectedOptionLast(roomList) == null) {
                isAllComplete = false;
            }
            LogUtil.i("房号 isAllComplete：" + isAllComplete);
        }
        if (userInfoEditView.isVisiblePosition() && isRequiredPosition) {
            if (PickerHelper.getInstance().getSelectedOptionLast(positionList) == null) {
                isAllComplete = false;
            }
            LogUtil.i("身份 isAllComplete：" + isAllComplete);
        }
        if (userInfoEditView.isVisibleParty() && isRequiredParty) {
            if (PickerHelper.getInstance().getSelectedOptionLast(partyList) == null) {
                isAllComplete = false;
            }
            LogUtil.i("政治面貌 isAllComplete：" + isAllComplete);
        }
        if (userInfoEditView.isVisibleInviteCode() && isRequiredInviteCode) {
            if (BaseUtils.isEmptyString(userInfoEditView.getInviteCode())) {
                isAllComplete = false;
            }
            LogUtil.i("邀请码 isAllComplete：" + isAllComplete);
        }
        // Submission is possible only through this switch, so every picker callback and form
        // refresh calls checkComplete after changing state.
        userInfoEditView.refreshSubmitEnable(isAllComplete);
    }

}
