/*
 * Runs the change-mobile screen, with phone and code fields, a get-code button and a confirm
 * button in the title bar's right slot. The activity only forwards input to MobileUpdatePresenter:
 * it attaches the presenter's phone and code text watchers and routes both clicks to it. The
 * presenter answers through IMobileUpdateView to recolor and enable the get-code button, enable
 * confirm, and read the phone and code.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.presenter.IMobileUpdatePresenter;
import com.ixtelor.ejj.module.user.personal.info.presenter.MobileUpdatePresenter;

public class MobileUpdateActivity extends BaseActivity implements IMobileUpdateView {
    @BindView(R.id.edt_phone)
    CleanEditText edt_phone;
    @BindView(R.id.edt_code)
    CleanEditText edt_code;
    @BindView(R.id.tv_get_code)
    TextView tv_get_code;

    private IMobileUpdatePresenter mobileUpdatePresenter;
    private TextView right_1;

    /**
     * Launches with request code 27 for the caller's onActivityResult.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, MobileUpdateActivity.class);
        activity.startActivityForResult(intent, 27);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_mobile_update);
        super.setTitleText(getString(R.string.title_activity_mobile_update));
        super.setLeft1Visibility(true);
        super.setRight1Visibility(true);
        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }


    private void initView() {
        right_1 = super.getRight1();
        right_1.setText(R.string.sure);
        // The presenter is created here rather than in initData because setListener, which runs
        // next, takes its text watchers from it.
        mobileUpdatePresenter = new MobileUpdatePresenter(this);
    }

    private void setListener() {
        right_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileUpdatePresenter.doSubmit();
            }
        });
        edt_phone.addTextChangedListener(mobileUpdatePresenter.getPhoneTextWatcher());
        tv_get_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mobileUpdatePresenter.getCode();
            }
        });
        edt_code.addTextChangedListener(mobileUpdatePresenter.getCodeTextWatcher());
    }

    private void initData() {

    }

    @Override
    public void refreshCodeView(int color) {
        // The argument is a resolved color value, not a resource id, since setTextColor takes it
        // directly.
        tv_get_code.setTextColor(color);
    }

    @Override
    public void refreshCodeViewEnable(boolean isEnable) {
        tv_get_code.setEnabled(isEnable);
    }

    @Override
    public void refreshSubmitViewEnable(boolean isEnable) {
        // The confirm button is the title bar's right view fetched in initView, so this works only
        // after initView.
        right_1.setEnabled(isEnable);
    }

    @Override
    public TextView getGetCodeAction() {
        // Hands over the button itself so the presenter can change it beyond its color and enabled
        // state.
        return tv_get_code;
    }

    @Override
    public String getPhone() {
        return edt_phone.getText().toString();
    }

    @Override
    public String getCode() {
        return edt_code.getText().toString();
    }
}
