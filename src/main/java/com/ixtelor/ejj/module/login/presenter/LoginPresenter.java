/*
 * Drives the login screen. It enables the code and login buttons from the phone and code lengths,
 * requests text or voice codes under a 60-second countdown, and logs in by phone with the token
 * returned by the code request. Third-party login picks a platform from the tapped view and
 * authorises with it to read the user id, name, gender and avatar. It then posts a server login
 * with those fields through the handler. Successful logins pass the response data to LoginHelper
 * for account binding, while the view supplies the inputs and receives the progress and enable
 * updates.
 */
package com.ixtelor.ejj.module.login.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.BaseData;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.view.CommunityCreateActivity;
import com.ixtelor.ejj.module.authentication.view.RegisterActivity;
import com.ixtelor.ejj.module.login.utils.LoginHelper;
import com.ixtelor.ejj.module.login.view.ILoginView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * 描述    登录
 */

public class LoginPresenter implements ILoginPresenter, BaseData {
    private ILoginView            loginView;
    private CustomCountDownTimer  countDownTimer;
    /**
     * The token from the last successful code request is sent with doLogin and stays null until
     * such a request succeeds.
     */
    private String                phone_token;
    //第三方登录
    private Platform              platform;
    private String                source;
    private String                openId;
    private String                unionId;
    private String                sourceName;
    private String                name;
    private String                avatar;
    /**
     * This is 1 for male, 2 for female and 3 for anything else, mapped from the platform's gender
     * string.
     */
    private int                   gender;
    /**
     * The handler is bound to the constructing thread's looper, and the authorisation callbacks
     * post through it so their follow-up work runs on that thread.
     */
    private final Handler handler = new Handler();

    public LoginPresenter(ILoginView loginView) {
        this.loginView = loginView;
        // The countdown runs 60000 ms in total with 1000 ms ticks and is bound to the code button;
        // the voice-code view is added to the timer as well.
        countDownTimer = new CustomCountDownTimer(60000, 1000, loginView.getCodeView());
        countDownTimer.setTextFinish(loginView.getBaseActivity().getString(R.string.title_get_code_again));
        countDownTimer.addView(loginView.getCodeVoiceView());
        countDownTimer.setOnActionListener(new CustomCountDownTimer.OnActionListener() {
            @Override
            public void onFinish() {
                super.onFinish();
                // When the countdown ends, the voice-code option becomes visible.
                loginView.refreshCodeVoiceViewVisible(true);
            }
        });
        // Sets the initial button states from whatever phone and code the view already holds.
        checkCodeView();
        checkSubmitView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only request code 24 is handled. An OK result there closes login with result 1000
            // for the screen that opened it.
            case 24:
                if (resultCode == Activity.RESULT_OK) {
                    Activity activity = loginView.getBaseActivity();
                    activity.setResult(1000);
                    activity.finish();
                }
                break;
        }
    }

    @Override
    public void checkCodeView() {
        String phone = loginView.getPhone();
        // At least 11 characters are needed, so a 10-digit phone keeps the button disabled. While
        // the countdown runs, the button is left as the timer set it.
        boolean isEnable = phone.length() >= 11;
        if (!countDownTimer.isCountDown()) {
            loginView.refreshCodeViewEnable(isEnable);
        }
    }

    @Override
    public void checkSubmitView() {
        String phone = loginView.getPhone();
        String code = loginView.getCode();
        // Login needs a phone of at least 11 characters and a code of at least 4, so an 11-digit
        // phone with a 3-digit code stays disabled.
        boolean isEnable = phone.length() >= 11 && code.length() >= 4;
        loginView.refreshLoginViewEnable(isEnable);
    }

    @Override
    public void getCode() {
        getCode(false);
    }

    private void getCode(final boolean isVoice) {
        // The countdown starts before the request is sent, and onFailure cancels it so the user
        // can ask again at once.
        countDownTimer.onStart();
        loginView.showProgress();
        NetHelper.getInstance().getLoginCode(loginView.getBaseActivity(), loginView.getPhone(), isVoice, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject obj = responseInfo.getDataObj();
                phone_token = obj.optString("token");
                // Voice requests skip the toast that reports the code was sent.
                if (!isVoice) {
                    ToastHelper.getInstance().showShort(R.string.tips_get_code);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                countDownTimer.onCancel();
            }
        }, null);
    }

    @Override
    public void getCodeVoice() {
        final BaseActivity activity = loginView.getBaseActivity();
        String title = activity.getString(R.string.title_get_code_voice);
        String content = activity.getString(R.string.tips_get_code_voice_content);
        // A confirmation dialog comes before the voice code. Only the right button dismisses the
        // dialog and requests the code; the left button just dismisses it.
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
                getCode(true);
            }
        });
    }

    @Override
    public void doLogin() {
        final BaseActivity activity = loginView.getBaseActivity();
        loginView.showProgress();
        // Sends the phone, the entered code and the token stored by the last code request.
        NetHelper.getInstance().doLogin(activity, loginView.getPhone(), loginView.getCode(),
                phone_token, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        // On success, LoginHelper binds the account from the response data, with
                        // the success message passed along.
                        LoginHelper.getInstance().doAccountBind(activity, responseInfo.getDataObj(),
                                activity.getString(R.string.tips_login_success));
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, null);
    }

    @Override
    public void doLogin3rd(View view) {
        BaseActivity activity = loginView.getBaseActivity();
        // The tapped view's id selects the platform. source is the identifier sent to the server,
        // and sourceName is the label used in progress, log and error messages.
        switch (view.getId()) {
            case R.id.layout_qq: {
                platform = ShareSDK.getPlatform(QQ.NAME);
                source = "qq";
                sourceName = activity.getString(R.string.qq);
            }
            break;
            case R.id.layout_weibo: {
                platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                source = "weibo";
                sourceName = activity.getString(R.string.weibo);
            }
            break;
            case R.id.layout_wechat: {
                platform = ShareSDK.getPlatform(Wechat.NAME);
                source = "wechat";
                sourceName = activity.getString(R.string.wechat);
            }
            break;
        }
        getOpenInfo();
    }

    @Override
    public void doCreateCommunity() {
        CommunityCreateActivity.startActivity(loginView.getBaseActivity());
    }

    private void getOpenInfo() {
        LogUtil.i("getOpenInfo：" + sourceName);
        final BaseActivity activity = loginView.getBaseActivity();
        loginView.showProgress(activity.getString(R.string.tips_login_3rd_get_account, sourceName));
        if (!platform.isClientValid()) {
            platform.SSOSetting(true);
        } else {
            platform.SSOSetting(false);
        }
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform plat, int action, HashMap<String, Object> res) {
                LogUtil.i(sourceName + " ：" + res.toString());
                PlatformDb platformDb = plat.getDb();
                openId = platformDb.getUserId();
                name = platformDb.getUserName();
                String userGender = platformDb.getUserGender();
                // Gender mapping: "m" becomes 1, "f" becomes 2, and anything else, including null,
                // becomes 3.
                if ("m".equals(userGender)) {
                    gender = 1;
                } else if ("f".equals(userGender)) {
                    gender = 2;
                } else {
                    gender = 3;
                }
                // The avatar is read from a different response key for each platform name, and
                // unionId is set only in the Wechat branch.
                switch (platformDb.getPlatformNname()) {
                    case "QQ":
                        avatar = res.get("figureurl_qq_2").toString();
                        break;
                    case "Wechat":
                        unionId = platformDb.get("unionid");
                        avatar = res.get("headimgurl").toString();
                        break;
                    case "SinaWeibo":
                        avatar = res.get("profile_image_url").toString();
                        break;
                }
                // The server login is posted to the handler rather than called here, so it runs on
                // the handler's thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        doLogin3rd();
                    }
                });
            }

            @Override
            public void onError(Platform plat, int action, Throwable t) {
                LogUtil.e("onError：" + sourceName);
                t.printStackTrace();
                // After a 20 ms delay on the handler, the progress is hidden and a
                // platform-specific error toast is shown.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loginView.dismissProgress();
                        ToastHelper.getInstance().
                                showShort(activity.getString(R.string.tips_login_3rd_error, sourceName));
                    }
                }, 20);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                LogUtil.e("onCancel：" + sourceName);
                loginView.dismissProgress();
            }
        });
        // Starts fetching the user through the platform; the outcome arrives in the listener set
        // above.
        platform.showUser(null);
    }

    /**
     * Sends the stored third-party profile. The fail callback's onReload reruns this method with
     * the same stored fields.
     */
    private void doLogin3rd() {
        final BaseActivity activity = loginView.getBaseActivity();
        loginView.showProgress();
        NetHelper.getInstance().doLogin3rd(activity, source, openId, unionId, name, avatar,gender,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        LoginHelper.getInstance().doAccountBind(activity, responseInfo.getDataObj(),
                          activity.getString(R.string.tips_login_success));
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        doLogin3rd();
                    }
                });
    }

    @Override
    public void doRegister() {
        RegisterActivity.startActivity(loginView.getBaseActivity());
    }

}
