package com.ixtelor.ejj.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

/**
 * 欢迎页
 * Shown by MainActivity while BaseInfo.isFirstStart is true. Entering stores "is_first_start" as
 * false and returns RESULT_OK for request 20, on which MainActivity runs the login check; leaving
 * with back returns RESULT_CANCELED, on which MainActivity closes the app.
 */
public class WelcomeActivity extends BaseActivity {

    @BindView(R.id.btn_welcome_enter)
    View btn_welcome_enter;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, WelcomeActivity.class);
        activity.startActivityForResult(intent, 20);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_welcome);
        super.setTitleBarVisibility(false);
        ButterKnife.bind(activity);
        setListener();
    }

    private void setListener() {
        btn_welcome_enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doEnter();
            }
        });
    }

    /**
     * 进入应用：记录已启动过
     */
    private void doEnter() {
        BaseInfo.isFirstStart = false;
        DBHelper.putBooleanData("is_first_start", false);
        setResult(Activity.RESULT_OK);
        finish();
    }
}
