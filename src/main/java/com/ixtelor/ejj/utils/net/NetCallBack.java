/*
 * Wraps a caller's network callback and adds shared UI handling. Success and failure go to the
 * wrapped callback first. Then, only while the activity is still running, its progress indicator
 * is dismissed, and a failure is routed by response code to a re-login dialog, the rename screen,
 * a settings prompt, a reload dialog or a generic failure dialog. Three intercept flags let a
 * caller switch off parts of this default handling, so they should be set before the request
 * completes.
 */
package com.ixtelor.ejj.utils.net;

import android.view.View;

import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.setting.view.SettingActivity;
import com.ixtelor.ejj.module.user.personal.info.view.RenameActivity;

/**
 * 网络请求Callback
 */
public class NetCallBack extends NetRequestCallBack {

    public static final int CODE_LOGIN_ERROR = 510;
    /**
     * Evaluates to 511, one above the login error code.
     */
    public static final int CODE_RENAME_ERROR = CODE_LOGIN_ERROR + 1;
    public static final int CODE_PRIVACY_AUTHORITY_ERROR = 530;

    private BaseActivity activity;
    private NetRequestCallBack callBack;
    private NetRequestFailCallBack failCallBack;
    /**
     * All flags start false. Setting one to true suppresses the matching default behaviour:
     * progress dismissal, the bonus toast, or the generic failure dialog.
     */
    private boolean isInterceptDismissProgress = false, isInterceptResponseSuccess = false, isInterceptResponseFailure = false;

    public NetCallBack(BaseActivity activity, NetRequestCallBack callBack, NetRequestFailCallBack failCallBack) {
        this.activity = activity;
        this.callBack = callBack;
        this.failCallBack = failCallBack;
    }

    public void setInterceptDismissProgress(boolean interceptDismissProgress) {
        isInterceptDismissProgress = interceptDismissProgress;
    }

    public void setInterceptResponseSuccess(boolean interceptResponseSuccess) {
        isInterceptResponseSuccess = interceptResponseSuccess;
    }

    public void setInterceptResponseFailure(boolean interceptResponseFailure) {
        isInterceptResponseFailure = interceptResponseFailure;
    }

    @Override
    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
        // The wrapped callback runs before any toast or dismissal, so it still receives the
        // response even if the activity has since finished.
        if (callBack != null) {
            callBack.onSuccess(requestInfo, responseInfo);
        }
        String bonusMessage = responseInfo.getResultObj().optString("bonusMessage");
        // The bonus toast is not tied to the activity, so it can still appear after the activity
        // is gone. Only the progress dismissal below is skipped in that case.
        if (!isInterceptResponseSuccess && !BaseUtils.isEmptyString(bonusMessage)) {
            ToastHelper.getInstance().showShort(bonusMessage);
        }

        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        if (!isInterceptDismissProgress) {
            activity.dismissProgress();
        }
    }

    @Override
    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
        if (callBack != null) {
            callBack.onFailure(requestInfo, responseInfo);
        }

        // Once the activity is no longer running, every UI step below is skipped, including the
        // code-specific dialogs.
        if (!BaseUtils.isActivityRunning(activity)) {
            return;
        }

        if (!isInterceptDismissProgress) {
            activity.dismissProgress();
        }

        // For example, 510 shows the re-login dialog, 511 opens the rename screen, 530 offers
        // settings, and -1 goes to the reload path. Any other code shows the generic dialog unless
        // isInterceptResponseFailure is set. That flag does not suppress the 510, 511 or 530
        // handling.
        switch (responseInfo.getCode()) {
            case CODE_LOGIN_ERROR:
                doLoginError(activity, responseInfo);
                break;
            case CODE_RENAME_ERROR:
                DialogHelper.getInstance().dismiss(activity);
                RenameActivity.startActivity(activity);
                break;
            case CODE_PRIVACY_AUTHORITY_ERROR:
                doPrivacyAuthorityError(activity, responseInfo);
                break;
            // 网络连接失败
            case -1:
                doNetFailReload(responseInfo);
                break;
            default:
                if (!isInterceptResponseFailure) {
                    activity.showNetFailureDialog(responseInfo);
                }
                break;
        }

    }

    /**
     * 网络错误重新加载
     */
    private void doNetFailReload(NetResponseInfo responseInfo) {
        // When a fail callback was supplied, the reload dialog is shown even if
        // isInterceptResponseFailure is true. The flag only matters when there is no fail
        // callback.
        if (failCallBack != null) {
            activity.showNetFailureReloadDialog(responseInfo, failCallBack);
        } else {
            if (!isInterceptResponseFailure) {
                activity.showNetFailureDialog(responseInfo);
            }
        }
    }

    /**
     * 登录错误
     */
    private void doLoginError(final BaseActivity activity, NetResponseInfo responseInfo) {
        String title = activity.getString(R.string.system_prompt);
        String content = responseInfo.getMessage();
        String left = activity.getString(R.string.sure);
        // The single button closes the dialog first and then logs the user out. The response
        // message is used as the dialog text.
        DialogHelper.getInstance().showOneButton(activity, title, content, left, false, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                activity.doExitLogin();
            }
        });
    }

    /**
     * 权限错误
     */
    private void doPrivacyAuthorityError(final BaseActivity activity, NetResponseInfo responseInfo) {
        String title = activity.getString(R.string.warm_prompt);
        String content = responseInfo.getMessage();
        String left = activity.getString(R.string.cancel);
        String right = activity.getString(R.string.setting);
        // Cancel only closes the dialog. The right button closes it and then opens the settings
        // screen so the user can grant the missing permission.
        DialogHelper.getInstance().showTwoButton(activity, title, content, left, right, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                super.onLeftButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                super.onRightButtonClick(v);
                DialogHelper.getInstance().dismiss(activity);
                SettingActivity.startActivity(activity);
            }
        });
    }
}
