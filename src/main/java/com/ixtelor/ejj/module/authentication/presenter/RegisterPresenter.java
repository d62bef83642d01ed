/*
 * Drives phone registration: it enables the get-code and submit buttons from the typed phone, code
 * and rule checkbox, requests an SMS or voice code, and registers with the phone, code and the
 * token returned by the code request. A 60-second countdown starts with each code request and is
 * cancelled if it fails; when it runs out the voice button is shown. After success the community
 * search screen opens, and its result in onActivityResult either finishes this screen or logs out.
 */
package com.ixtelor.ejj.module.authentication.presenter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.DialogHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.view.CommunitySearchActivity;
import com.ixtelor.ejj.module.authentication.view.IRegisterView;
import com.ixtelor.ejj.utils.net.NetHelper;

import org.json.JSONObject;

/**
 * 用户注册PersenterImpl类
 */
public class RegisterPresenter implements IRegisterPresenter, BaseData
{
    private IRegisterView registerView; //接口RegisterView
    /**
     * Token from the last successful code request, sent with doRegister; null until one succeeds.
     */
    private String phone_token;
    private CustomCountDownTimer countDownTimer;

    public RegisterPresenter(final IRegisterView registerView)
    {
        this.registerView = registerView;

        // 60000 ms in 1000 ms ticks on the code view; the voice view is also registered with the
        // timer.
        countDownTimer = new CustomCountDownTimer(60 * 1000, 1 * 1000, registerView.getCodeView());
        countDownTimer.setTextFinish(registerView.getBaseActivity().getString(R.string.title_get_code_again));
        countDownTimer.addView(registerView.getCodeVoiceView());
        countDownTimer.setOnActionListener(new CustomCountDownTimer.OnActionListener()
        {
            @Override
            public void onFinish()
            {
                // Runs the listener's base onFinish before showing the voice button.
                super.onFinish();
                registerView.refreshCodeVoiceViewVisible(true); //刷新语音按钮是否显示
            }
        });

        // Sets both buttons' initial state from what the view holds at construction.
        checkCodeView(); //检查试图获取验证码状态
        checkSubmitView();
    }

    /**
     * activity返回回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The registration flag is cleared on any result, before the request code is checked.
        BaseInfo.isRegister = false;

        // Only request code 19 is handled: OK marks this screen's result OK and closes it,
        // anything else logs out.
        if (requestCode == 19)
        {
            if (resultCode == Activity.RESULT_OK)
            {
                BaseActivity activity = registerView.getBaseActivity();
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
            else
            {
                BaseInfo.doExitLogin(); //退出登录
            }
        }
    }

    /**
     * 检查试图获取验证码状态
     */
    @Override
    public void checkCodeView()
    {
        String phone = registerView.getPhone();
        boolean isEnable = false;

        // Only length is checked: 11 or more characters enables the button, 10 does not.
        if (phone.length() >= 11)
        {
            isEnable = true;
        }

        // While the timer counts down the enabled state is not touched, so typing cannot re-enable
        // the button early.
        if (!countDownTimer.isCountDown())
        {
            registerView.refreshCodeViewEnable(isEnable);
        }
    }

    /**
     * 检查试图提交注册状态
     */
    @Override
    public void checkSubmitView()
    {
        String phone = registerView.getPhone();
        String code = registerView.getCode();
        boolean isEnable = false;

        // All three must hold; an 11-character phone with a 3-character code stays disabled even
        // with the rule checked.
        if (phone.length() >= 11)
        {
            if (code.length() >= 4)
            {
                if (registerView.getPlatformRuleChecked())
                {
                    isEnable = true;
                }
            }
        }

        registerView.refreshSubmitViewEnable(isEnable);
    }

    /**
     * 获取验证码
     */
    @Override
    public void getCode()
    {
        getCode(false);
    }

    /**
     * 获取验证码
     *
     * isVoice 短信/语音(默认:短信)
     */
    private void getCode(final boolean isVoice)
    {
        // The countdown starts before the response arrives; onFailure cancels it.
        countDownTimer.onStart();

        registerView.showProgress();
        NetHelper.getInstance().getRegisterCode(registerView.getBaseActivity(), registerView.getPhone(), isVoice, new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                JSONObject obj = responseInfo.getDataObj();
                // Overwritten by each successful request, so registration uses the latest code's
                // token.
                phone_token = obj.optString("token");

                // The toast appears only for SMS codes.
                if (!isVoice)
                {
                    ToastHelper.getInstance().showShort(R.string.tips_get_code);
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                countDownTimer.onCancel(); //获取验证码失败
            }
        }, null);
    }

    /**
     * 获取语音验证码
     */
    @Override
    public void getCodeVoice()
    {
        final BaseActivity activity = registerView.getBaseActivity();
        String title = activity.getString(R.string.title_get_code_voice);
        String content = activity.getString(R.string.tips_get_code_voice_content);
        // A voice code is requested only from the dialog's right button; the left one just closes
        // it.
        DialogHelper.getInstance().showTwoButtonDefault(activity, title, content, false, true, new OnDialogButtonClickListener()
        {
            @Override
            public void onLeftButtonClick(View v)
            {
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onRightButtonClick(View v)
            {
                DialogHelper.getInstance().dismiss(activity);
                getCode(true);
            }
        });
    }

    /**
     * 注册
     */
    @Override
    public void doSubmit()
    {
        final BaseActivity activity = registerView.getBaseActivity();

        registerView.showProgress();
        NetHelper.getInstance().doRegister(activity, registerView.getPhone(), registerView.getCode(), phone_token, new NetRequestCallBack()
        {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                // The flag and returned token are stored before the next screen starts.
                BaseInfo.isRegister = true; //已注册
                BaseInfo.setPp_token(responseInfo.getDataObj().optString("token")); //保存token
                CommunitySearchActivity.startActivity(activity);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
            }
        }, null);
    }

    /**
     * 平台使用规定
     */
    @Override
    public void doPlatformRule()
    {
        BaseActivity activity = registerView.getBaseActivity();
        activity.doViewWeb(URL_PLATFORM_RULE, activity.getString(R.string.title_platform_rule));
    }
}
