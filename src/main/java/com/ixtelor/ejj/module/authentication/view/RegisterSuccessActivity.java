/*
 * Shows a registration-success confirmation whose only visible action is the submit row, which
 * hands control to the presenter's doSubmit. The title-bar back button is hidden and system back
 * is swallowed, so leaving the screen is left to the presenter.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.authentication.presenter.IRegisterSuccessPresenter;
import com.ixtelor.ejj.module.authentication.presenter.RegisterSuccessPresenter;

public class RegisterSuccessActivity extends BaseActivity implements IRegisterSuccessView {

    @BindView(R.id.layout_submit)
    View layout_submit;

    private IRegisterSuccessPresenter registerSuccessPresenter;

    // ====================================================System Callback
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, RegisterSuccessActivity.class);
        // Plain startActivity, so no result is returned to the caller.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_register_success);
        super.setTitleText(getString(R.string.title_activity_register_success));
        // Hiding the left button removes the title-bar way back, in line with the disabled back
        // key.
        super.setLeft1Visibility(false);

        ButterKnife.bind(activity);

        initView();
        setListener();
        initData();
    }

    /**
     * Not calling super means the activity is not finished on back.
     */
    @Override
    public void onBackPressed() {
        // back navigation is disabled on this screen
    }

    // ====================================================initial
    private void initView() {

    }

    private void setListener() {
        layout_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                registerSuccessPresenter.doSubmit();
            }
        });
    }

    private void initData() {
        // Created after the submit listener is set; the listener reads it only on click.
        registerSuccessPresenter = new RegisterSuccessPresenter(this);
    }

}
