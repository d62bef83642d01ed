/*
 * Runs the registration screen: phone number, verification code with text or voice delivery, a
 * platform-rule checkbox and a submit row, with all decisions left to a presenter. Phone edits
 * trigger both checkCodeView and checkSubmitView, while code edits and checkbox changes trigger
 * only checkSubmitView; the presenter replies through the refresh methods. The code triggers are
 * also exposed as views so the presenter can act on them directly. The screen is opened for a
 * result, and every result arriving here is passed on to the presenter.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.utils.SizeUtils;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.presenter.IRegisterPresenter;
import com.ixtelor.ejj.module.authentication.presenter.RegisterPresenter;

public class RegisterActivity extends BaseActivity implements IRegisterView {

    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    @BindView(R.id.edt_code)
    CleanEditText edt_code;
    @BindView(R.id.layout_get_code_voice)
    View layout_get_code_voice;
    @BindView(R.id.layout_code_voice)
    View layout_code_voice;

    @BindView(R.id.cb_platform_rule)
    CheckBox cb_platform_rule;
    @BindView(R.id.layout_platform_rule)
    View layout_platform_rule;

    @BindView(R.id.layout_submit)
    View layout_submit;

    private IRegisterPresenter registerPresenter;

    // ====================================================System Callback
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, RegisterActivity.class);
        // The launching activity receives this screen's result under request code 24.
        activity.startActivityForResult(intent, 24);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded for every request code; the presenter decides which ones matter.
        registerPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.setKeyboard(false);
        super.setStatusBarBackground(R.color.transparent);
        // setKeyboard and the status-bar colour are set before super.onCreate, as
        // PersonCheckActivity does with setKeyboard.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register);
        super.setTitleText(null);
        super.setLeft1Visibility(true);
        super.setTitleBarBackground(R.color.transparent);
        super.setTitleBarContentOverlap();
        super.setTitleBarLineBottomVisibility(false);

        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    // ====================================================initial
    private void initView() {
        // Replaces the left title-bar button's icon with a close icon.
        TextView left_1 = getLeft1();
        Drawable leftDrawable = getResDrawable(R.mipmap.icon_close_gray);
        // setCompoundDrawables draws nothing without bounds, so the close icon is sized to 20 by
        // 20 dp first; setCompoundDrawablesWithIntrinsicBounds would use the image's own size
        // instead.
        leftDrawable.setBounds(0, 0, SizeUtils.dpToPx(20), SizeUtils.dpToPx(20));

        left_1.setCompoundDrawables(leftDrawable, null, null, null);
    }

    private void setListener() {
        edt_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // A phone change can affect both whether a code may be requested and whether
                // submit is allowed, so both checks run.
                registerPresenter.checkCodeView();
                registerPresenter.checkSubmitView();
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
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The code only matters for submit.
                registerPresenter.checkSubmitView();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Text and voice requests go to separate presenter calls.
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerPresenter.getCode();
            }
        });
        layout_get_code_voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerPresenter.getCodeVoice();
            }
        });

        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerPresenter.doSubmit();
            }
        });

        // Tapping the rule row calls doPlatformRule only; it does not toggle the checkbox, whose
        // own listener re-checks submit.
        layout_platform_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerPresenter.doPlatformRule();
            }
        });
        cb_platform_rule.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                registerPresenter.checkSubmitView();
            }
        });
    }

    private void initData() {
        // Created after the listeners are registered; they read the field only when events fire,
        // and onActivityResult relies on it too.
        registerPresenter = new RegisterPresenter(this);
    }

    // ====================================================action
    @Override
    public void refreshCodeViewEnable(boolean isEnable) {
        // Both code triggers are enabled or disabled together.
        tv_get_code.setEnabled(isEnable);
        layout_get_code_voice.setEnabled(isEnable);
    }

    @Override
    public void refreshCodeVoiceViewVisible(boolean isVisible) {
        // INVISIBLE keeps the row's space in the layout, so showing or hiding it does not shift
        // the views around it.
        layout_code_voice.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void refreshSubmitViewEnable(boolean isEnable) {
        layout_submit.setEnabled(isEnable);
    }

    // ====================================================get
    @Override
    public TextView getCodeView() {
        // Hands out the view itself rather than its text, letting the presenter change it
        // directly.
        return tv_get_code;
    }

    @Override
    public View getCodeVoiceView() {
        return layout_get_code_voice;
    }

    @Override
    public String getPhone() {
        // Text as typed, untrimmed.
        return edt_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return edt_code.getText().toString();
    }

    @Override
    public boolean getPlatformRuleChecked() {
        return cb_platform_rule.isChecked();
    }
}
