/*
 * Login screen that only wires views to a presenter. Text changes and clicks go to LoginPresenter,
 * which answers through the ILoginView methods to enable buttons, show the voice-code row and read
 * input. Views are bound first and listeners attached next. The presenter is created last, just
 * before the stored phone number is filled in, so the text-change callbacks that filling triggers
 * have a presenter to reach.
 */
package com.ixtelor.ejj.module.login.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.login.presenter.ILoginPresenter;
import com.ixtelor.ejj.module.login.presenter.LoginPresenter;

public class LoginActivity extends BaseActivity implements ILoginView {
    
    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    
    @BindView(R.id.edt_code)
    CleanEditText edt_code;
    
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;
    
    @BindView(R.id.layout_get_code_voice)
    View layout_get_code_voice;
    
    @BindView(R.id.layout_code_voice)
    View layout_code_voice;
    
    @BindView(R.id.layout_login)
    View layout_login;
    
    @BindView(R.id.layout_create_community)
    View layout_create_community;
    
    @BindView(R.id.layout_register)
    View layout_register;
    
    @BindView(R.id.layout_qq)
    View layout_qq;

    @BindView(R.id.layout_wechat)
    View layout_wechat;

    @BindView(R.id.layout_weibo)
    View layout_weibo;

    /**
     * Set in initData; the text watchers and click handlers dereference it, so no input event may
     * reach them before that call.
     */
    private ILoginPresenter loginPresenter;
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the base class has handled it, so the presenter sees every result this
        // screen receives.
        loginPresenter.onActivityResult(requestCode, resultCode, data);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These three settings are made before super.onCreate and the title-bar calls after
        // setContentView; keep that order when adding settings.
        super.setPageAnimation(BaseFrameActivity.PAGE_ANIMATION.BOTTOM);
        super.setKeyboard(false);
        super.setStatusBarBackground(R.color.transparent);
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_login);
        super.setTitleText(null);
        super.setLeft1Visibility(false);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);
        // Fills every @BindView field; the listeners attached next would hit null views if this
        // ran later.
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {}
    
    private void setListener() {
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Phone edits rerun both the code-button check and the submit check, while code
                // edits rerun only the submit check.
                loginPresenter.checkCodeView();
                loginPresenter.checkSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        edt_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                loginPresenter.checkSubmitView();
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.getCode();
            }
        });
        layout_get_code_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.getCodeVoice();
            }
        });
        layout_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doLogin();
            }
        });
        layout_create_community.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doCreateCommunity();
            }
        });
        layout_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doRegister();
            }
        });
        // One listener serves all three third-party buttons; the clicked view is passed on so the
        // presenter receives which of them was pressed.
        View.OnClickListener login3rdListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginPresenter.doLogin3rd(v);
            }
        };
        layout_qq.setOnClickListener(login3rdListener);
        layout_wechat.setOnClickListener(login3rdListener);
        layout_weibo.setOnClickListener(login3rdListener);
    }
    
    private void initData() {
        // Must precede the setText below: filling the phone field fires the phone watcher, which
        // calls the presenter.
        loginPresenter = new LoginPresenter(this);
        // Prefills the phone number kept in BaseInfo and moves the cursor to its end.
        edt_phone.setText(BaseInfo.phone_default);
        edt_phone.setSelection(edt_phone.length());
    }

    @Override
    public void refreshCodeViewEnable(boolean isEnable) {
        tv_get_code.setEnabled(isEnable);
        // Text and voice code requests are enabled or disabled together.
        layout_get_code_voice.setEnabled(isEnable);
    }

    @Override
    public void refreshCodeVoiceViewVisible(boolean isVisible) {
        // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift when it
        // appears.
        layout_code_voice.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshLoginViewEnable(boolean isEnable) {
        layout_login.setEnabled(isEnable);
    }

    @Override
    public TextView getCodeView() {
        return tv_get_code;
    }

    @Override
    public View getCodeVoiceView() {
        return layout_get_code_voice;
    }

    @Override
    public String getPhone() {
        // Returns the raw field text, untrimmed, as getCode does.
        return edt_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return edt_code.getText().toString();
    }
}
