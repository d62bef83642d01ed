/*
 * Signs a user in either with a phone number and an SMS code or through WeChat, QQ or Weibo
 * authorization via ShareSDK. Text watchers on the two inputs enable the code and login buttons
 * from input lengths. getCode keeps a server token that doLogin later sends along with phone and
 * code. A third-party click picks platform, source and sourceName; getOpenInfo then collects the
 * profile in a listener and posts doLogin3rd to the main thread. Both login paths end in
 * doAccountBind, which either opens JoinCommunityActivity or stores the session and finishes with
 * RESULT_OK through doLoginSuccess.
 */
package com.ixtelor.ejj.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.utils.BaseUtils;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.DBHelper;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.ProgressHelper;
import com.base.utils.SizeUtils;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.view.RegisterActivity;
import com.ixtelor.ejj.module.im.utils.IMHelper;
import com.ixtelor.ejj.utils.net.NetHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

/**
 * Most fields below are shared state between click handlers, network callbacks and ShareSDK
 * callbacks, so their order of assignment matters more than their declaration order.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.edt_code)
    CleanEditText edt_code;
    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    @BindView(R.id.img_bg)
    ImageView img_bg;
    @BindView(R.id.layout_login)
    View layout_login;
    @BindView(R.id.layout_qq)
    View layout_qq;
    @BindView(R.id.layout_register)
    View layout_register;
    @BindView(R.id.layout_wechat)
    View layout_wechat;
    @BindView(R.id.layout_weibo)
    View layout_weibo;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    /**
     * Created in initData with a 60000 ms total and 1000 ms tick, and driving tv_get_code;
     * refreshCodeView reads it, so it must exist before any phone text change.
     */
    private CustomCountDownTimer countDownTimer;

    /**
     * The Activity is constructed on the main thread, so this Handler posts to the main looper;
     * ShareSDK callbacks use it to reach UI code.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.BOTTOM);
        setKeyboard(false);
        setStatusBarBackground(R.color.transparent);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        setTitleText(getString(R.string.title_activity_login));
        setTitleTextColor(getResColor(R.color.white));
        setLeft1Visibility(true);
        setTitleBarBackground(R.color.transparent);
        setTitleBarContentOverlap();
        setTitleBarLineBottomVisibility(false);
        // Binding runs after setContentView so the views exist; it fills the @BindView fields
        // through LoginActivity_ViewBinding, which initView, setListener and initData then use.
        ButterKnife.bind(activity);

        // setListener runs before initData so that the prefilled phone text set in initData fires
        // the watchers and sets the buttons' initial state.
        initView();
        setListener();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request code 6, success finishes as logged in; any other result logs out, shows the
        // phone binding error and clears the progress dialog.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 6:
                    doLoginSuccess(getString(R.string.tips_login_success));
                    break;
            }
        } else {
            switch (requestCode) {
                case 6:
                    BaseInfo.doExitLogin();
                    ToastHelper.getInstance().showShort(R.string.tips_login_bind_phone_error);
                    ProgressHelper.getInstance().dismiss(activity);
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Clears a progress dialog left showing when another screen, such as a third-party
        // authorization page, covered this one.
        ProgressHelper.getInstance().dismiss(activity);
    }

    private void initView() {
        TextView left_1 = getLeft1();
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_back_close);
        // setCompoundDrawables draws nothing for a drawable without bounds, so the close icon is
        // sized here to the scaled title-bar icon dimensions first.
        leftDrawable.setBounds(0, 0, SizeUtils.getAutoWidth(TITLE_BAR_ICON_WIDTH),
                SizeUtils.getAutoWidth(TITLE_BAR_ICON_HEIGHT));
        left_1.setCompoundDrawables(leftDrawable, null, null, null);

        ImageLoaderHelper.getInstance().load(activity, img_bg, R.mipmap.bg_login);
    }

    private void setListener() {
        // A phone change affects both the code button and the login button; a code change below
        // only affects the login button.
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCodeView();
                refreshLoginView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshLoginView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取验证码
                if (checkPhoneData())
                    getCode();
            }
        });

        layout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登录
                if (checkLoginData())
                    doLogin();
            }
        });

        layout_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //注册
                doRegister();
            }
        });

        // One listener serves all three third-party views; the switch stores the platform handle,
        // the source key sent to the server and analytics, and the display name used in messages,
        // all read later by getOpenInfo, doLogin3rd and doAccountBind.
        View.OnClickListener login3rdListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_wechat:
                        platform = ShareSDK.getPlatform(Wechat.NAME);
                        source = "wechat";
                        sourceName = getString(R.string.wechat);
                        break;
                    case R.id.layout_qq:
                        platform = ShareSDK.getPlatform(QQ.NAME);
                        source = "qq";
                        sourceName = getString(R.string.qq);
                        break;
                    case R.id.layout_weibo:
                        platform = ShareSDK.getPlatform(SinaWeibo.NAME);
                        source = "weibo";
                        sourceName = getString(R.string.weibo);
                        break;
                }

                getOpenInfo();
            }
        };
        layout_qq.setOnClickListener(login3rdListener);
        layout_wechat.setOnClickListener(login3rdListener);
        layout_weibo.setOnClickListener(login3rdListener);
    }

    private void initData() {
        countDownTimer = new CustomCountDownTimer(60 * 1000L, 1000L, tv_get_code);
        countDownTimer.setTextFinish(getString(R.string.title_get_code_again));
        // setText fires the phone watcher, which calls refreshCodeView and needs countDownTimer,
        // so the timer is created on the line above first.
        edt_phone.setText(BaseInfo.phone_default);
        // Puts the caret after the prefilled number.
        edt_phone.setSelection(edt_phone.length());
    }

    private void refreshCodeView() {
        getEditData();

        boolean isEnable = false;
        // Only the length is checked: an 11-character entry enables the button in white, a
        // 10-character one dims it with the translucent color.
        if (phone.length() >= 11) {
            isEnable = true;
            tv_get_code.setTextColor(getResColor(R.color.white));
        } else {
            tv_get_code.setTextColor(getResColor(R.color.white_tran_54));
        }
        // While the countdown runs the enabled state is left alone, so typing cannot re-enable the
        // button early; the color is still updated.
        if (!countDownTimer.isCountDown())
            tv_get_code.setEnabled(isEnable);
    }

    private void refreshLoginView() {
        getEditData();

        boolean isEnable = false;
        // Both limits must hold: an 11-character phone with a 3-character code keeps login
        // disabled.
        if (phone.length() >= 11 && code.length() >= 4) {
            isEnable = true;
        }
        layout_login.setEnabled(isEnable);
    }

    /**
     * Copies of the input texts, refreshed by getEditData before each use; toString means they are
     * never null, only possibly empty.
     */
    private String phone, code;

    private void getEditData() {
        phone = edt_phone.getText().toString();
        code = edt_code.getText().toString();
    }

    /**
     * Same 11-character rule as refreshCodeView, but it also shows a toast when it fails.
     */
    private boolean checkPhoneData() {
        boolean isValid = true;
        getEditData();

        if (phone.length() < 11) {
            isValid = false;
            ToastHelper.getInstance().showShort(R.string.tips_phone_error);
        }

        return isValid;
    }

    private boolean checkLoginData() {
        boolean isValid = false;

        if (checkPhoneData()) {
            // code is current here because checkPhoneData has just called getEditData.
            if (code.length() < 4) {
                ToastHelper.getInstance().showShort(R.string.tips_code_error);
            } else {
                isValid = true;
            }
        }

        return isValid;
    }

    /**
     * Stays null until a code request succeeds; the login button depends only on lengths, so
     * doLogin can send it as null.
     */
    private String phone_token;

    private void getCode() {
        ProgressHelper.getInstance().show(activity);

        getEditData();

        NetHelper.getInstance().getLoginCode(activity, phone, false, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                JSONObject obj = responseInfo.getDataObj();
                // optString yields an empty string when the response has no token.
                phone_token = obj.optString("token");
                ToastHelper.getInstance().showShort(R.string.tips_get_code);
                // Starts the 60-second lock on the code button only after the server accepted the
                // request.
                countDownTimer.onStart();
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    private Platform platform;
    /**
     * Filled by onComplete in getOpenInfo and sent by doLogin3rd.
     */
    private String openId, sourceName, name, avatar;
    /**
     * Set only on the WeChat path.
     */
    private String unionId;
    private int gender;

    private void getOpenInfo() {
        LogUtil.i("getOpenInfo：" + sourceName);
        ProgressHelper.getInstance().show(activity, getString(R.string.tips_login_3rd_get_account, sourceName), false);

        // The SSO setting depends on whether the platform's client app is usable on this device.
        if (!platform.isClientValid()) {
            platform.SSOSetting(true);
        } else {
            platform.SSOSetting(false);
        }

        // Authorization results arrive here; each outcome either continues the login or clears the
        // progress dialog.
        platform.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(final Platform plat, int action, HashMap<String, Object> res) {
                LogUtil.i(sourceName + " ：" + res.toString());

                PlatformDb platformDb = plat.getDb();
                openId = platformDb.getUserId();
                name = platformDb.getUserName();
                String userGender = platformDb.getUserGender();
                // Maps the platform gender to the server's codes: "m" to 1, "f" to 2, anything
                // else, including null, to 3.
                if ("m".equals(userGender)) {
                    gender = 1;
                } else if ("f".equals(userGender)) {
                    gender = 2;
                } else {
                    gender = 3;
                }
                // Each platform reports the avatar URL under its own key in the raw response map.
                switch (platformDb.getPlatformNname()) {
                    case "SinaWeibo":
                        avatar = res.get("profile_image_url").toString();
                        break;
                    case "Wechat":
                        unionId = platformDb.get("unionid");
                        avatar = res.get("headimgurl").toString();
                        break;
                    case "QQ":
                        avatar = res.get("figureurl_qq_2").toString();
                        break;
                }

                // doLogin3rd shows a dialog and starts a request, so it is posted to the main
                // thread.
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

                // The dismissal and error toast run on the main thread after a 20 ms delay.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ProgressHelper.getInstance().dismiss(activity);
                        ToastHelper.getInstance().showShort(
                                getString(R.string.tips_login_3rd_error, sourceName));
                    }
                }, 20L);
            }

            @Override
            public void onCancel(Platform plat, int action) {
                LogUtil.e("onCancel：" + sourceName);

                // Cancelling only removes the dialog; no message is shown.
                ProgressHelper.getInstance().dismiss(activity);
            }
        });
        // Authorizes and fetches the current user's profile; the result arrives in the listener
        // set above.
        platform.showUser(null);//授权并获取用户信息
    }

    /**
     * "wechat", "qq" or "weibo" after a third-party click, null after a phone login starts.
     */
    private String source;

    private void doLogin() {
        ProgressHelper.getInstance().show(activity);
        // Clearing source stops an earlier third-party attempt from labelling this phone login as
        // third-party in doAccountBind.
        source = null;

        getEditData();

        NetHelper.getInstance().doLogin(activity, phone, code, phone_token, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                String content = getString(R.string.tips_login_success);
                JSONObject obj = responseInfo.getDataObj();
                doAccountBind(obj, content);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, null);
    }

    private void doRegister() {
        RegisterActivity.startActivity(activity);
    }

    private void doLogin3rd() {
        ProgressHelper.getInstance().show(activity);

        // Sends the profile gathered in onComplete together with the source chosen on click.
        NetHelper.getInstance().doLogin3rd(activity, source, openId, unionId, name, avatar, gender,
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        JSONObject obj = responseInfo.getDataObj();
                        String content = getString(R.string.tips_login_success);
                        doAccountBind(obj, content);
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    /**
     * A missing or false isIdentified opens JoinCommunityActivity and leaves this screen open;
     * otherwise the token, user and IM data are stored and the screen finishes.
     */
    private void doAccountBind(JSONObject obj, String content) {
        boolean isIdentified = obj.optBoolean("isIdentified", false);
        if (!isIdentified) {
            JoinCommunityActivity.startActivity(activity);
        } else {
            BaseInfo.setPp_token(obj.optString("token"));
            BaseInfo.setMe(obj);
            BaseInfo.setIMKIT(obj);

            // The IM user cache is refreshed only when both the IM account and the user were
            // parsed.
            if (BaseInfo.imKit != null && BaseInfo.me != null)
                IMHelper.getInstance().refreshUserInfoCache(BaseInfo.imKit.getId(), BaseInfo.me);

            // source is set when a third-party button is clicked and cleared by a phone login,
            // which decides which onProfileSignIn overload is used.
            if (!BaseUtils.isEmptyString(source))
                MobclickAgent.onProfileSignIn(source, BaseInfo.pp_token);//三方登录时
            else
                MobclickAgent.onProfileSignIn(BaseInfo.pp_token);//手机登录时

            //保存手机号
            String mobile = BaseInfo.me.getMobile();
            // A non-empty mobile is stored under the key "phone_default".
            if (!BaseUtils.isEmptyString(mobile))
                DBHelper.putStringData("phone_default", mobile);

            doLoginSuccess(content);
        }
    }

    /**
     * Shared end of every successful path, including request code 6 in onActivityResult: clears
     * the dialog, shows the message and returns RESULT_OK.
     */
    private void doLoginSuccess(String content) {
        LogUtil.i("doLoginSuccess onSuccess");
        ProgressHelper.getInstance().dismiss(activity);
        ToastHelper.getInstance().showShort(content);
        setResult(RESULT_OK);
        finish();
    }
}
