/*
 * Drives the group-creation form. It first makes sure a member list exists by opening the invite
 * screen, then fetches form data for those members and enables the inputs. Picked avatars are
 * uploaded, and the returned file replaces the server's default avatar; the type picker's result
 * replaces the chosen type. Each name change and each picked value runs checkComplete, which
 * enables submit only when both name and type are set and marks the form edited unless the initial
 * load is in progress. doSubmit posts members, avatar id, name and type id, then opens the new
 * group's info page and returns the group to the caller.
 */
package com.ixtelor.ejj.module.im.group.create.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.model.MFile;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.FileUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.utils.net.NetUploadHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.create.view.IIMGroupCreateView;
import com.ixtelor.ejj.module.im.group.model.IMGroup;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.group.type.view.IMGroupTypeActivity;
import com.ixtelor.ejj.module.im.group.view.activity.IMGroupInfoActivity;
import com.ixtelor.ejj.module.user.invite.view.UserInviteActivity;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * isInitData is set when the form-data request starts and cleared only after a successful result
 * has been applied, so checkComplete calls made from refreshData do not set isEdit.
 */
public class IMGroupCreatePresenter implements IIMGroupCreatePresenter, BaseData {
    private IIMGroupCreateView imGroupCreateView;
    private boolean isInitData;
    private boolean isEdit;
    /**
     * Members chosen on the invite screen; while empty, getFormData opens the invite screen
     * instead of loading.
     */
    private List<User> userList;

    /**
     * Uploaded avatar; while null, refreshAvatar shows avatarDefault and doSubmit sends no avatar
     * id.
     */
    private MFile avatarFile;
    private String avatarDefault;
    private IMGroupType groupType;

    public IMGroupCreatePresenter(IIMGroupCreateView imGroupCreateView) {
        this.imGroupCreateView = imGroupCreateView;
        this.userList = new ArrayList<>();
        // Inputs stay disabled until refreshData receives form data and enables them.
        imGroupCreateView.refreshViewEnable(false);
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void setEditTextListener() {
        TextWatcher textWatcherCheckComplete = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Revalidates on every keystroke so the submit button follows whether the name is
                // empty; once loading is done this also marks the form edited.
                checkComplete(false);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        EditText edt_name = imGroupCreateView.getNameInputView();
        edt_name.addTextChangedListener(textWatcherCheckComplete);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both picker results carry their payload as a Bundle under the "Bundle" extra; data can
        // be null, and bundle then stays null.
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }

        if (requestCode == 18) { // 邀请人员的返回事件
            if (resultCode == Activity.RESULT_OK && bundle != null) {
                // The returned list replaces the current members rather than adding to them; a
                // null or empty parse leaves the list empty, and getFormData then opens the invite
                // screen again.
                userList.clear();
                List<User> resultList = JSON.parseArray(bundle.getString("UserList"), User.class);
                if (!BaseUtils.isEmptyList(resultList)) {
                    userList.addAll(resultList);
                }
                checkComplete(false);
                getFormData();
            } else {
                // A cancelled result, or one without a bundle, closes the creation screen without
                // loading the form.
                BaseActivity activity = imGroupCreateView.getBaseActivity();
                activity.finish();
            }
            return;
        }

        // Any other result is first passed to the photo-picker helper, and only the first picked
        // item is uploaded.
        List<LocalMedia> localMediaList = FileUtils.getActivityResultData(requestCode, resultCode, data);
        if (!BaseUtils.isEmptyList(localMediaList)) {
            doUploadAvatar(new File(FileUtils.getLocalMediaPath(localMediaList.get(0))));
        } else if (requestCode == 42 && resultCode == Activity.RESULT_OK) { // 选择群分类
            if (bundle == null) {
                return;
            }
            IMGroupType result = JSON.parseObject(bundle.getString("GroupType"), IMGroupType.class);
            // Picking the type that is already chosen changes nothing, so the view is not
            // refreshed and the edit flag is left alone.
            if (BaseUtils.equalsObject(result, groupType, false)) {
                return;
            }
            groupType = result;
            refreshType();
            checkComplete(false);
        }
    }

    private void doUploadAvatar(File file) {
        final BaseActivity activity = imGroupCreateView.getBaseActivity();
        // The preparing message stays until the first onLoading callback replaces it with progress
        // tips.
        imGroupCreateView.showProgress(activity.getString(R.string.tips_upload_prepare));

        NetUploadHelper.getInstance().upload(file, new NetRequestCallBack() {
            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                String loadingTips = NetUploadHelper.getInstance().getLoadingTips(imGroupCreateView.getBaseActivity(), progress);
                imGroupCreateView.showProgress(loadingTips);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                imGroupCreateView.dismissProgress();
                // The server's file record is kept so refreshAvatar can show its URL and doSubmit
                // can send its id.
                avatarFile = responseInfo.getmFile();
                refreshAvatar();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                imGroupCreateView.dismissProgress();
                imGroupCreateView.showNetFailureDialog(responseInfo);
            }
        });
    }

    @Override
    public void getFormData() {
        if (BaseUtils.isEmptyList(userList)) { // 没有群成员时先邀请人员
            UserInviteActivity.startActivity(imGroupCreateView.getBaseActivity(), null, 499);
            return;
        }
        // Set before the request so that checkComplete, called from refreshData, does not mark the
        // form edited.
        isInitData = true;
        imGroupCreateView.showProgress();
        NetHelper.getInstance().getIMGroupCreateFormData(imGroupCreateView.getBaseActivity(), userList, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
                isInitData = false;
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload repeats the whole method, including the member check.
                getFormData();
            }
        });
    }

    /**
     * Null data leaves the inputs disabled; otherwise the default avatar is read from the "avatar"
     * field before the view is refreshed.
     */
    private void refreshData(JSONObject dataObj) {
        if(dataObj == null) {
            return;
        }
        // 默认头像
        avatarDefault = dataObj.optString("avatar");

        // 刷新默认数据
        refreshAvatar();
        refreshType();
        imGroupCreateView.refreshViewEnable(true);
        checkComplete(false);
    }

    /**
     * An uploaded avatar always takes precedence over the server default.
     */
    private void refreshAvatar() {
        String avatar;
        if (avatarFile != null) {
            avatar = avatarFile.getUrl();
        } else {
            avatar = avatarDefault;
        }
        imGroupCreateView.refreshAvatar(avatar);
    }

    private void refreshType() {
        // A null type is passed through to the view when no type has been chosen yet.
        String type = null;
        if (groupType != null) {
            type = groupType.getName();
        }
        imGroupCreateView.refreshType(type);
    }

    @Override
    public void doAvatar() {
        // The picked photo comes back through onActivityResult and is uploaded by doUploadAvatar.
        imGroupCreateView.getBaseActivity().doSelectPhotoSingle(true, 1, 1);
    }

    @Override
    public void doType() {
        // Passes the current type id, or null when none is chosen; onActivityResult handles the
        // pick under request code 42.
        IMGroupTypeActivity.startActivity(imGroupCreateView.getBaseActivity(), groupType == null ? null : groupType.getId());
    }

    @Override
    public void doSubmit() {
        // Validates with toasts enabled, so the user is told which field is missing first.
        if (!checkComplete(true)) {
            return;
        }
        // 提交请求
        imGroupCreateView.showProgress();
        BaseActivity activity = imGroupCreateView.getBaseActivity();
        NetRequestCallBack callBack = new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                doSubmitSuccess(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        };
        NetRequestFailCallBack failCallBack = new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload reruns validation as well as the request.
                doSubmit();
            }
        };
        // 数据获取
        String avatarId = null;
        if (avatarFile != null) {
            avatarId = avatarFile.getId();
        }
        String name = imGroupCreateView.getNameInputView().getText().toString();
        // groupType cannot be null here because checkComplete rejects a missing type, so typeId is
        // always sent; avatarId stays null when nothing was uploaded.
        String typeId = null;
        if (groupType != null) {
            typeId = groupType.getId();
        }
        // 请求
        NetHelper.getInstance().doIMGroupCreate(activity, userList, avatarId, name, typeId, callBack, failCallBack);
    }

    private void doSubmitSuccess(JSONObject dataObj) {
        BaseActivity activity = imGroupCreateView.getBaseActivity();
        // When the response parses into a group, its info page opens with request code 8, and the
        // group goes back to the caller as JSON under "Group".
        IMGroup group = JSON.parseObject(dataObj.toString(), IMGroup.class);
        if (group != null) {
            IMGroupInfoActivity.startActivity(activity, group.getId(), 8); // 跳转到群组详情界面
        }
        // 返回结果到前一个界面
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        if (group != null) {
            bundle.putString("Group", JSON.toJSONString(group));
        }
        intent.putExtra("Bundle", bundle);
        activity.setResult(Activity.RESULT_OK, intent);

        // Finishing after starting the info page leaves that page in place of the creation screen.
        activity.finish();
    }

    /**
     * Checks the name first, then the type, and keeps the hint of the first empty one, so with
     * both empty the name hint is shown. Example: name "abc" and no type gives isAllComplete
     * false, isAllNull false and the type hint.
     */
    private boolean checkComplete(boolean isNeedShowToast) {
        LogUtil.i("checkComplete isInitData：" + isInitData);
        if (!isInitData) {
            // Any validation outside the initial load marks the form edited; nothing resets the
            // flag, so isEdit() returns true from then on.
            isEdit = true;
        }
        boolean isAllComplete = true;
        boolean isAllNull = true;
        int tipsNullDataResID = -1;

        // 校验：群名称
        String result = imGroupCreateView.getNameInputView().getText().toString();
        if (BaseUtils.isEmptyString(result)) {
            isAllComplete = false;
            if (tipsNullDataResID < 0) {
                tipsNullDataResID = R.string.hint_im_group_create_name;
            }
        } else {
            isAllNull = false;
        }
        LogUtil.i("群名称 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 校验：群分类
        if (groupType == null) {
            isAllComplete = false;
            if (tipsNullDataResID < 0) {
                tipsNullDataResID = R.string.hint_im_group_create_type;
            }
        } else {
            isAllNull = false;
        }
        LogUtil.i("群分类 isAllComplete：" + isAllComplete + " isAllNull：" + isAllNull);

        // 刷新
        if (isNeedShowToast && tipsNullDataResID > 0) {
            ToastHelper.getInstance().showShort(tipsNullDataResID);
        }
        imGroupCreateView.refreshSubmitEnable(isAllComplete);

        return isAllComplete;
    }
}
