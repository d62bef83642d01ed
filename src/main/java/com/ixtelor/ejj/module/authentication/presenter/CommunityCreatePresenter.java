/*
 * Drives the screen for applying to create a residential community: getForm loads the area and
 * gender option lists from the server, the view's inputs and pickers feed back into checkComplete,
 * and doSubmit sends every field in one request. All text fields, the area and gender pickers and
 * the single-item media picker call checkComplete on each change, which re-reads field visibility
 * from the view, decides whether submit is enabled and, once loading has finished, marks the form
 * as edited. The name field and the area picker also call checkExisted, which asks the server
 * whether that name is already registered in the selected area. Inputs stay disabled from
 * construction until getForm succeeds, and setEditTextListener must be called before typing
 * triggers any checks.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.interfaces.OnPickerActionListener;
import com.base.model.IPickerOption;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.PickerHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.model.Option;
import com.ixtelor.ejj.module.authentication.view.ICommunityCreateView;
import com.ixtelor.ejj.module.media.interfaces.OnMediaPickerActionListener;
import com.ixtelor.ejj.module.media.picker.presenter.IMediaPickerPresenter;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 创建小区 Presenter
 */
public class CommunityCreatePresenter implements ICommunityCreatePresenter {

    /**
     * The view supplies every input widget and the media picker presenter, and receives all
     * display updates; widgets are fetched from it again on each check rather than cached here.
     */
    private ICommunityCreateView communityCreateView;

    /**
     * True from the start of getForm until its response has been applied, so the checkComplete run
     * inside refreshData does not count as a user edit.
     */
    private boolean isInitData;
    /**
     * Set by checkComplete whenever it runs while isInitData is false, and never reset here.
     * Before getForm is first called isInitData is still false, so any check at that point already
     * marks the form as edited.
     */
    private boolean isEdit;
    /**
     * Refreshed from the view at the start of each checkComplete; a field whose flag is false is
     * skipped entirely, so a hidden required field never blocks submit.
     */
    private boolean isVisibleName, isVisibleArea, isVisibleAddress, isVisibleMedia;
    private boolean isVisibleUserName, isVisibleGender, isVisibleMobile, isVisibleEmail;
    private boolean isVisibleBuilding, isVisibleRoom;
    /**
     * String resources for the toast that names the first missing required field, picked in
     * checkComplete's fixed field order.
     */
    private int tipsNullDataNameResID = R.string.tips_community_create_null_data_name;
    private int tipsNullDataAreaResID = R.string.tips_community_create_null_data_area;
    private int tipsNullDataAddressResID = R.string.tips_community_create_null_data_address;
    private int tipsNullDataMediaResID = R.string.tips_community_create_null_data_media;
    private int tipsNullDataUserNameResID = R.string.tips_community_create_null_data_user_name;
    private int tipsNullDataGenderResID = R.string.tips_community_create_null_data_gender;
    private int tipsNullDataMobileResID = R.string.tips_community_create_null_data_mobile;
    private int tipsNullDataEmailResID = R.string.tips_community_create_null_data_mobile;
    private int tipsNullDataBuildingResID = R.string.tips_community_create_null_data_building;
    private int tipsNullDataRoomResID = R.string.tips_community_create_null_data_room;
    /**
     * Whether an empty visible field makes the form incomplete; only email is optional, so an
     * empty email never disables submit.
     */
    private boolean isRequiredName = true;
    private boolean isRequiredArea = true;
    private boolean isRequiredAddress = true;
    private boolean isRequiredMedia = true;
    private boolean isRequiredUserName = true;
    private boolean isRequiredGender = true;
    private boolean isRequiredMobile = true;
    private boolean isRequiredEmail = false; // 选填
    private boolean isRequiredBuilding = true;
    private boolean isRequiredRoom = true;


    // 性别列表
    private List<Option> genderList;
    // 所在地区列表
    private List<Option> areaList;

    /**
     * 构造方法
     */
    public CommunityCreatePresenter(ICommunityCreateView createView) {
        this.communityCreateView = createView;
        areaList = new ArrayList<>();
        genderList = new ArrayList<>();

        // The media picker is limited to one file, and every change to its list re-runs the
        // completeness check so the submit button follows additions and removals.
        IMediaPickerPresenter mediaPickerPresenter = createView.getMediaPickerPresenter();
        mediaPickerPresenter.setNumLimit(1);
        mediaPickerPresenter.setOnMediaPickerActionListener(new OnMediaPickerActionListener() {
            @Override
            public void onMediaDataChange(List<MFile> mediaList) {
                super.onMediaDataChange(mediaList);
                checkComplete(false);
            }
        });

        refreshViewVisible();

        // Inputs and submit stay disabled until the option lists arrive; refreshData re-enables
        // the inputs, and submit is enabled only by a passing checkComplete.
        createView.refreshViewEnable(false);
        createView.refreshSubmitEnable(false);
    }

    /**
     * 刷新界面显示
     */
    private void refreshViewVisible() {
        // Always shows user name, gender and mobile; the other fields' visibility is left to the
        // view and read back in checkComplete.
        boolean isVisible = true;
        communityCreateView.refreshUserNameVisible(isVisible);
        communityCreateView.refreshGenderVisible(isVisible);
        communityCreateView.refreshMobileVisible(isVisible);
    }

    @Override
    public boolean isEdit() {
        // Reports the flag checkComplete sets once loading has finished, so only changes made
        // after the form arrived count.
        return isEdit;
    }

    @Override
    public void setEditTextListener() {
        //输入完成检测监听
        TextWatcher textWatcherCheckComplete = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                checkComplete(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        //检测小区名称 是否已经 被注册过
        TextWatcher textWatcherName = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every character typed, so each edit of the name can start one existence
                // request while an area is selected.
                checkExisted();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };

        EditText edt_name = communityCreateView.getNameInputView();
        //小区名称
        edt_name.addTextChangedListener(textWatcherName);
        edt_name.addTextChangedListener(textWatcherCheckComplete);
        //小区地址
        EditText edt_address = communityCreateView.getAddressInputView();
        edt_address.addTextChangedListener(textWatcherCheckComplete);
        //用户姓名
        EditText edt_user_name = communityCreateView.getUserNameInputView();
        edt_user_name.addTextChangedListener(textWatcherCheckComplete);
        //用户手机号
        EditText edt_mobile = communityCreateView.getMobileInputView();
        edt_mobile.addTextChangedListener(textWatcherCheckComplete);
        //用户邮箱
        EditText edt_email = communityCreateView.getEmailInputView();
        // Email is watched like the other fields even though it is optional, so filling or
        // clearing it still refreshes the submit state and the edit flag.
        edt_email.addTextChangedListener(textWatcherCheckComplete);
        //单元
        EditText edt_building = communityCreateView.getBuildingInputView();
        edt_building.addTextChangedListener(textWatcherCheckComplete);
        //门牌号
        EditText edt_room = communityCreateView.getRoomInputView();
        edt_room.addTextChangedListener(textWatcherCheckComplete);
    }

    /**
     * 判断小区名称是否已经被注册过
     */
    private void checkExisted() {
        // Hides any previous warning first, so clearing the name or having no area leaves no stale
        // warning behind even though no request is sent.
        communityCreateView.refreshWarningVisible(false);
        String name = communityCreateView.getNameInputView().getText().toString();
        if (BaseUtils.isEmptyString(name)) {
            return;
        }
        // The area id comes from the option getSelectedOptionLast returns for the area list; with
        // no selection or an empty id no request is made.
        IPickerOption area = PickerHelper.getInstance().getSelectedOptionLast(areaList);
        String areaId = null;
        if (area != null) {
            areaId = area.getId();
        }
        if (BaseUtils.isEmptyString(areaId)) {
            return;
        }
        NetRequestCallBack callBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // optBoolean yields false when isExisted is absent, which hides the warning. The
                // toast is shown for every existing-name response, so it can repeat while the user
                // types.
                JSONObject json = responseInfo.getDataObj();
                boolean isExisted = json.optBoolean("isExisted");
                communityCreateView.refreshWarningVisible(isExisted);
                if (isExisted) {
                    ToastHelper.getInstance().showShort(R.string.tips_community_create_existed);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        };
        NetHelper.getInstance().checkCommunityExisted(communityCreateView.getBaseActivity(), name, areaId, callBack, null);
    }

    @Override
    public void getForm() {
        // Set before the request so that refreshData's checkComplete leaves isEdit unchanged; it
        // is cleared only after a successful response, so checks made before then also leave
        // isEdit alone.
        isInitData = true;
        communityCreateView.showProgress();
        NetRequestCallBack callBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        };
        // Reload repeats the whole getForm, setting isInitData and showing progress again.
        NetRequestFailCallBack failCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getForm();
            }
        };
        NetHelper.getInstance().getCommunityCreateForm(communityCreateView.getBaseActivity(), callBack, failCallBack);
    }

    /**
     * 刷新 数据
     */
    private void refreshData(JSONObject dataObj) {
        // Both lists are cleared before refilling, so a reload replaces the options instead of
        // appending a second copy; a null or empty parse result leaves the list empty.
        areaList.clear();
        // The provinces array holds the area options, parsed into Option objects; this same list
        // is handed to the unfixed picker in doArea.
        List<Option> resultList = JSON.parseArray(dataObj.optString("provinces"), Option.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            areaList.addAll(resultList);
        }

        genderList.clear();
        resultList = JSON.parseArray(dataObj.optString("genders"), Option.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            genderList.addAll(resultList);
        }

        // Shows the current selections of the freshly loaded lists before the inputs are enabled.
        refreshArea();
        refreshGender();

        communityCreateView.refreshViewEnable(true);
        communityCreateView.onGetFormDataSuccess();
        // Runs while isInitData is still true, so it only sets the submit button and does not mark
        // the form as edited.
        checkComplete(false);
    }

    /**
     * 刷新所在地区
     */
    private void refreshArea() {
        // Joins the names PickerHelper reports as selected in the area list with a single space
        // between them.
        String result = PickerHelper.getInstance().getSelectedValue(areaList, " ");
        communityCreateView.refreshArea(result);
    }

    /**
     * 刷新性别
     */
    private void refreshGender() {
        IPickerOption result = PickerHelper.getInstance().getSelectedOption(genderList);
        // Passes null when no gender is selected.
        communityCreateView.refreshGender(result == null ? null : result.getName());
    }

    @Override
    public void doArea() {
        BaseActivity activity = communityCreateView.getBaseActivity();
        String title = activity.getString(R.string.title_community_create_area);
        // On selection the label is refreshed, the name is re-checked against the newly chosen
        // area, and submit state is updated.
        PickerHelper.getInstance().showPickerUnfixed(activity, title, areaList, new OnPickerActionListener<Option>() {
            @Override
            public void onPickerUnfixedSelected(List<Option> optionList, Option option) {
                super.onPickerUnfixedSelected(optionList, option);
                refreshArea();
                checkExisted();
                checkComplete(false);
            }
        });
    }

    @Override
    public void doGender() {
        final BaseActivity activity = communityCreateView.getBaseActivity();
        String title = activity.getString(R.string.title_gender);
        String errorTips = activity.getString(R.string.tips_community_create_error_data_gender);
        PickerHelper.getInstance().showPickerOption(activity, title, errorTips, genderList, new OnPickerActionListener() {
            @Override
            public void onPickerSelected(int currentIndex) {
                super.onPickerSelected(currentIndex);
                // Picking the gender that is already selected returns early, so it neither
                // re-renders nor marks the form edited; with index 0 selected, picking 0 again
                // does nothing.
                int oldIndex = PickerHelper.getInstance().getSelectedIndex(genderList);
                if (oldIndex == currentIndex) {
                    return;
                }
                // The selection is stored in genderList itself, where refreshGender, checkComplete
                // and doSubmit read it back.
                PickerHelper.getInstance().setSelected(genderList, currentIndex);
                refreshGender();
                checkComplete(false);
            }
        });
    }

    @Override
    public void doSubmit() {
        // With isNeedShowToast true, an incomplete form shows the toast for the first missing
        // field and disables submit before returning.
        if (!checkComplete(true)) {
            return;
        }

        // All values are read from the widgets and option lists at submit time; an empty optional
        // field such as email is sent as an empty string, and a missing selection gives a null id.
        String name = communityCreateView.getNameInputView().getText().toString();
        IPickerOption area = PickerHelper.getInstance().getSelectedOptionLast(areaList);
        String areaId = null;
        if (area != null) {
            areaId = area.getId();
        }
        String address = communityCreateView.getAddressInputView().getText().toString();
        List<MFile> mediaList = communityCreateView.getMediaPickerPresenter().getMediaList();

        String userName = communityCreateView.getUserNameInputView().getText().toString();
        IPickerOption gender = PickerHelper.getInstance().getSelectedOption(genderList);
        String genderId = null;
        if (gender != null) {
            genderId = gender.getId();
        }
        String mobile = communityCreateView.getMobileInputView().getText().toString();
        String email = communityCreateView.getEmailInputView().getText().toString();
        String building = communityCreateView.getBuildingInputView().getText().toString();
        String room = communityCreateView.getRoomInputView().getText().toString();

        NetRequestCallBack callBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                showSubmitSuccessDialog(responseInfo);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        };
        // Reload re-runs doSubmit from the start, so it validates again and reads the fields as
        // they are at that moment.
        NetRequestFailCallBack failCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                doSubmit();
            }
        };
        // Progress is shown only after validation passes, so an incomplete form never shows the
        // progress indicator.
        communityCreateView.showProgress();
        NetHelper.getInstance().doCommunityCreate(communityCreateView.getBaseActivity(), name, areaId, address, mediaList,
                userName, genderId, mobile, email, building, room,
                callBack, failCallBack);
    }

    /**
     * 创建小区申请提交成功
     */
    private void showSubmitSuccessDialog(NetResponseInfo responseInfo) {
        final BaseActivity activity = communityCreateView.getBaseActivity();

        String title = activity.getString(R.string.title_community_create_submit_success);
        // The dialog text is the data field of the response's result object, so the server
        // supplies the confirmation message.
        String content = responseInfo.getResultObj().optString("data");
        String left = activity.getString(R.string.sure);
        DialogHelper.getInstance().showOneButton(activity, title, content, left, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                // Confirming dismisses the dialog, reports RESULT_OK to the calling activity and
                // finishes this screen, which is how the caller learns the application was
                // submitted.
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        });
    }

    /**
     * 检测 资料是否完整
     *
     * @param isNeedShowToast 完善资料是否需要 显示提示信息
     */
    private boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        // Any check outside form loading counts as a user edit, including one triggered by a
        // picker or a media change.
        if (!isInitData) {
            isEdit = true;
        }
        // Visibility is read afresh each time, so fields the view hides or shows later are skipped
        // or included on the next check.
        isVisibleName = communityCreateView.isVisibleName();
        isVisibleArea = communityCreateView.isVisibleArea();
        isVisibleAddress = communityCreateView.isVisibleAddress();
        isVisibleMedia = communityCreateView.isVisibleMedia();
        isVisibleUserName = communityCreateView.isVisibleUserName();
        isVisibleGender = communityCreateView.isVisibleGender();
        isVisibleMobile = communityCreateView.isVisibleMobile();
        isVisibleEmail = communityCreateView.isVisibleEmail();
        isVisibleBuilding = communityCreateView.isVisibleBuilding();
        isVisibleRoom = communityCreateView.isVisibleRoom();

        // isAllComplete drops to false on any visible, required, empty field; tipsNullDataResID
        // stays -1 until the first such field and later ones never overwrite it.
        boolean isAllComplete = true;
        boolean isAllNull = true;
        int tipsNullDataResID = -1;
        // Fields are checked in a fixed order: name, area, address, media, user name, gender,
        // mobile, email, building, room. With the name filled, no area selected and the address
        // empty, the toast names the area.
        if (isVisibleName) {
            String result = communityCreateView.getNameInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredName) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataNameResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("小区名称 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleArea) {
            // Area counts as filled when getSelectedOptionLast returns an option, the same call
            // checkExisted and doSubmit use for the area id.
            IPickerOption result = PickerHelper.getInstance().getSelectedOptionLast(areaList);
            if (result == null) {
                if (isRequiredArea) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataAreaResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("所在地区 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleAddress) {
            String result = communityCreateView.getAddressInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredAddress) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataAddressResID;
                    }
                }
            } else {
                isAllNull = false;
            }
            LogUtil.i("小区地址 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleMedia) {
            List<MFile> result = communityCreateView.getMediaPickerPresenter().getMediaList();
            // With the picker limited to one file, a non-empty list here means exactly one item.
            if (MediaUtils.isEmptyList(result)) {
                if (isRequiredMedia) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataMediaResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("Media(图片、视频等) isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleUserName) {
            String result = communityCreateView.getUserNameInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredUserName) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataUserNameResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("姓名 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleGender) {
            IPickerOption result = PickerHelper.getInstance().getSelectedOption(genderList);
            if (result == null) {
                if (isRequiredGender) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataGenderResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("性别 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleMobile) {
            String result = communityCreateView.getMobileInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredMobile) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataMobileResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("手机号 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleEmail) {
            String result = communityCreateView.getEmailInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredEmail) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataEmailResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("邮箱 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleBuilding) {
            String result = communityCreateView.getBuildingInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredBuilding) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataBuildingResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("单元楼 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }
        if (isVisibleRoom) {
            String result = communityCreateView.getRoomInputView().getText().toString();
            if (BaseUtils.isEmptyString(result)) {
                if (isRequiredRoom) {
                    isAllComplete = false;
                    if (tipsNullDataResID < 0) {
                        tipsNullDataResID = tipsNullDataRoomResID;
                    }
                }
            } else {
                isAllNull = false;
            }

            LogUtil.i("门牌号 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);
        }

        // The toast appears only on submit; live checks from typing or pickers just toggle the
        // button. The positive test relies on -1 meaning no required field was missing.
        if (isNeedShowToast) {
            if (tipsNullDataResID > 0) {
                ToastHelper.getInstance().showShort(tipsNullDataResID);
            }
        }

        // The button always mirrors the latest result, so it goes from enabled back to disabled as
        // soon as a required field is cleared.
        communityCreateView.refreshSubmitEnable(isAllComplete);
        return isAllComplete;
    }
}
