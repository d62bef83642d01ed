/*
 * Drives a phone-number change form against an IMobileUpdateView. Two TextWatchers re-evaluate the
 * enable state of the get-code and submit controls as the user types. getCode asks the server for
 * a verification code, keeps the returned token in phone_token and starts a 60-second countdown on
 * the view's get-code action. doSubmit sends number, code and that token, then returns the new
 * number to the calling activity. A token only exists after a successful getCode, so doSubmit
 * sends null if it runs first.
 */
package com.ixtelor.ejj.module.user.personal.info.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;

import com.base.BaseData;
import com.base.utils.CustomCountDownTimer;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.view.IMobileUpdateView;
import com.ixtelor.ejj.utils.net.NetHelper;

import org.json.JSONObject;

public class MobileUpdatePresenter implements IMobileUpdatePresenter, BaseData {
    private IMobileUpdateView mobileUpdateView;
    /**
     * Shared by getCode, which starts it, refreshCodeView, which checks it, and doSubmit, which
     * cancels it.
     */
    private CustomCountDownTimer countDownTimer;

    /**
     * Set only in getCode's success callback and read by doSubmit.
     */
    private String phone_token;

    public MobileUpdatePresenter(IMobileUpdateView mobileUpdateView) {
        this.mobileUpdateView = mobileUpdateView;

        // Counts 60000 ms in 1000 ms ticks and drives the view's get-code control while running.
        countDownTimer = new CustomCountDownTimer(60 * 1000, 1000, mobileUpdateView.getGetCodeAction());
        countDownTimer.setTextFinish(mobileUpdateView.getBaseActivity().getString(R.string.title_get_code_again));

        // Run once so both controls start in a state that matches the current, usually empty,
        // fields; getPhone and getCode must not return null here.
        refreshCodeView();
        refreshSubmitView();
    }


    @Override
    public TextWatcher getPhoneTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                refreshCodeView();
                // Both controls depend on the phone length, so both are refreshed.
                refreshSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };
    }

    @Override
    public TextWatcher getCodeTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The get-code control ignores the code field, so only submit is refreshed.
                refreshSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        };
    }

    /**
     * The colour follows the phone length even during a countdown. The enable flag is left alone
     * while counting, so typing cannot re-enable a button the timer has locked. For example, a
     * 10-character number gives the dimmed colour and, when idle, a disabled control; 11 or more
     * gives the main colour and enables it.
     */
    private void refreshCodeView() {
        BaseActivity activity = mobileUpdateView.getBaseActivity();
        String phone = mobileUpdateView.getPhone();

        boolean isEnable = phone.length() >= 11;
        if (phone.length() >= 11) {
            mobileUpdateView.refreshCodeView(activity.getResColor(R.color.main));
        } else {
            mobileUpdateView.refreshCodeView(activity.getResColor(R.color.main_tran_38));
        }

        if (!countDownTimer.isCountDown()) {
            mobileUpdateView.refreshCodeViewEnable(isEnable);
        }
    }

    /**
     * Submit needs at least 11 phone characters and 4 code characters; an 11-digit number with a
     * 3-digit code stays disabled.
     */
    private void refreshSubmitView() {
        String phone = mobileUpdateView.getPhone();
        String code = mobileUpdateView.getCode();

        boolean isEnable = phone.length() >= 11 && code.length() >= 4;

        mobileUpdateView.refreshSubmitViewEnable(isEnable);
    }

    @Override
    public void getCode() {
        mobileUpdateView.showProgress();
        NetHelper.getInstance().getUpdateMobileCode(mobileUpdateView.getBaseActivity(), mobileUpdateView.getPhone(),
                new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        JSONObject obj = responseInfo.getDataObj();
                        // optString yields an empty string rather than null when "token" is
                        // absent.
                        phone_token = obj.optString("token");
                        ToastHelper.getInstance().showShort(R.string.tips_get_code);
                        // Started only after the server accepts the request, so a failed request
                        // leaves the control usable.
                        countDownTimer.onStart();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, null);
    }

    @Override
    public void doSubmit() {
        // Captured as final so the result returns the number that was sent, even if the field is
        // edited while the request runs.
        final String mobile = mobileUpdateView.getPhone();
        mobileUpdateView.showProgress();
        NetHelper.getInstance().doUpdateMobile(mobileUpdateView.getBaseActivity(), mobile,
                mobileUpdateView.getCode(), phone_token, new NetRequestCallBack() {
                    @Override
                    public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                        BaseActivity activity = mobileUpdateView.getBaseActivity();
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putString("Mobile", mobile);
                        // The caller reads the number from the bundle stored under "Bundle", with
                        // key "Mobile".
                        intent.putExtra("Bundle", bundle);
                        activity.setResult(Activity.RESULT_OK, intent);
                        // Cancelled before finishing so the timer stops updating the view of a
                        // closing activity.
                        countDownTimer.cancel();
                        activity.finish();
                    }

                    @Override
                    public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

                    }
                }, new NetRequestFailCallBack() {
                    @Override
                    public void onReload() {
                        // Retry re-reads phone and code from the view rather than reusing the
                        // values of the failed attempt.
                        doSubmit();
                    }
                });
    }


}
