/*
 * Drives the settings screen: it loads three privacy and push preferences from the server, writes
 * them into the view's toggles, and sends each later toggle change back as its own request. The
 * view interface is the only state it holds. Each toggle row is disabled in the constructor and
 * while its own request is pending, and is enabled again when a success or failure callback
 * arrives. Network calls go through the NetHelper singleton with a success/failure callback plus a
 * reload callback that repeats the same call. Blacklist, account and logout actions hand off to
 * other screens or to the view.
 */
package com.ixtelor.ejj.module.setting.presenter;

import com.base.BaseData;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.blacklist.view.BlacklistActivity;
import com.ixtelor.ejj.module.setting.view.ISettingView;
import com.ixtelor.ejj.utils.net.NetHelper;

import org.json.JSONObject;

/**
 * @Description 设置模块
 * 1.初始化数据
 * 2.获取数据
 * 3.刷新数据
 * 4.隐藏房屋信息状态切换
 * 5.隐藏个人信息状态切换
 * 6.文章推送状态切换
 * 7.黑名单管理
 * 8.账号管理
 * 9.退出登录
 * 10.退出登录成功
 */
public class SettingPresenter implements ISettingPresenter, BaseData {
    /**
     * View this presenter renders into; it also supplies the activity that every network call and
     * navigation step needs.
     */
    private ISettingView settingView;

    /**
     * Disables all three toggle rows before anything is loaded, so the user can't change a
     * preference whose server value isn't known yet; refreshData enables them once data arrives.
     */
    public SettingPresenter(ISettingView settingView) {
        this.settingView = settingView;

        this.settingView.refreshHideRoomInfoEnable(false);
        this.settingView.refreshHidePersonalInfoEnable(false);
        this.settingView.refreshArticlePushEnable(false);
    }

    @Override
    public void getData() {
        // Only success updates the toggles; onFailure does nothing, so the rows stay disabled from
        // the constructor, and onReload repeats the whole request.
        settingView.showProgress();
        NetHelper.getInstance().getSettingInfo(settingView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                getData();
            }
        });
    }

    /**
     * The server sends visibility flags while the screen shows "hide" switches, so the two privacy
     * values are inverted and only the push flag is copied as is. optBoolean yields false for a
     * missing key, so a response without showRoom turns the hide-room toggle on. Rows are enabled
     * only after their states are set, so they open showing server values.
     */
    private void refreshData(JSONObject dataObj) {
        settingView.refreshToggleStateHideRoomInfo(!dataObj.optBoolean("showRoom"));
        settingView.refreshToggleStateHidePersonalInfo(!dataObj.optBoolean("showProfile"));
        settingView.refreshToggleStateArticlePush(dataObj.optBoolean("notifyArticle"));

        settingView.refreshHideRoomInfoEnable(true);
        settingView.refreshHidePersonalInfoEnable(true);
        settingView.refreshArticlePushEnable(true);
    }

    @Override
    public void onHideRoomInfoStateChange(final boolean isOpen) {
        // Disabled first so the row can't be toggled again while this request is pending; both
        // onSuccess and onFailure enable it again.
        settingView.refreshHideRoomInfoEnable(false);

        settingView.showProgress();
        NetHelper.getInstance().doHideRoomInfoStateChange(settingView.getBaseActivity(), isOpen, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                settingView.refreshHideRoomInfoEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The toggle was already flipped by the user, so a rejected change sets it back to
                // !isOpen; for example, turning hiding on (true) and failing sets the toggle off
                // again.
                settingView.refreshToggleStateHideRoomInfo(!isOpen);
                settingView.refreshHideRoomInfoEnable(true);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload resends the same isOpen value, and the call disables the row again until
                // the repeated request reports back.
                onHideRoomInfoStateChange(isOpen);
            }
        });
    }

    @Override
    public void onHidePersonalInfoStateChange(final boolean isOpen) {
        // Same pattern as the room-info switch: disable the row, send the request, and restore the
        // previous state if the request fails.
        settingView.refreshHidePersonalInfoEnable(false);

        settingView.showProgress();
        NetHelper.getInstance().doHidePersonalInfoStateChange(settingView.getBaseActivity(), isOpen, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                settingView.refreshHidePersonalInfoEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                settingView.refreshToggleStateHidePersonalInfo(!isOpen);
                settingView.refreshHidePersonalInfoEnable(true);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                onHidePersonalInfoStateChange(isOpen);
            }
        });
    }

    @Override
    public void onArticlePushStateChange(final boolean isOpen) {
        // Same disable, request and restore-on-failure pattern, applied to the article push
        // toggle.
        settingView.refreshArticlePushEnable(false);

        settingView.showProgress();
        NetHelper.getInstance().doArticlePushStateChange(settingView.getBaseActivity(), isOpen, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                settingView.refreshArticlePushEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                settingView.refreshToggleStateArticlePush(!isOpen);
                settingView.refreshArticlePushEnable(true);
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                onArticlePushStateChange(isOpen);
            }
        });
    }

    @Override
    public void doBlacklistManagement() {
        BlacklistActivity.startActivity(settingView.getBaseActivity());
    }

    @Override
    public void doAccount() {
        // URL_MINE_ACCOUNT comes from BaseData, which this class implements; the account page is
        // opened as web content from the current activity.
        settingView.getBaseActivity().doViewWeb(URL_MINE_ACCOUNT);
    }

    @Override
    public void doLogout() {
        // Only asks for confirmation; the dialog's confirm button is what calls doLogoutSuccess.
        settingView.showLogoutDialog();
    }

    @Override
    public void doLogoutSuccess() {
        // Clears the login through the activity first, then shows the success toast.
        settingView.getBaseActivity().doExitLogin();
        ToastHelper.getInstance().showShort(R.string.tips_logout_success);
    }

}
