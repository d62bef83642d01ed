/*
 * Settings screen for the reminder times of two notices, one for weather and one for car
 * restrictions. On creation it inflates the layout, binds the views, attaches click handlers and
 * only then builds an IMTipsNoticeSettingPresenter and asks it for data. The presenter reports
 * back through the INoticeSettingView methods, and each method writes a day and a time into one of
 * the two labels. Tapping either row hands control back to the presenter to reset that time.
 */
package com.ixtelor.ejj.module.im.robot.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.robot.presenter.IMTipsNoticeSettingPresenter;
import com.ixtelor.ejj.module.im.robot.presenter.INoticeSettingPresenter;

/**
 * 我的-提示通知设置页面
 */
public class MyTipsNoticeSettingActivity extends BaseActivity implements INoticeSettingView {
    @BindView(R.id.layout_weather)
    LinearLayout layoutWeather;
    @BindView(R.id.tv_time_weather)
    TextView tvTimeWeather;
    @BindView(R.id.layout_car)
    LinearLayout layoutCar;
    @BindView(R.id.tv_time_car)
    TextView tvTimeCar;

    INoticeSettingPresenter mPresenter;

    /**
     * Launches this screen from any BaseActivity; no extras are passed, so all state comes from
     * the presenter.
     */
    public static void startActivity(BaseActivity baseActivity) {
        Intent intent = new Intent(baseActivity, MyTipsNoticeSettingActivity.class);
        baseActivity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before binding, because binding looks up the views inside
        // this layout.
        super.setContentView(R.layout.im_activity_my_tips_notice_setting);
        super.setTitleText(getString(R.string.im_menu_setting_notice));
        super.setLeft1Visibility(true);
        // Binding has to come before setListener and the setters, which all use the bound view
        // fields.
        ButterKnife.bind(activity);

        setListener();
        initData();
    }

    private void setListener() {
        // The listeners are attached before initData assigns mPresenter, so each handler checks
        // for null and ignores taps until the presenter exists.
        layoutWeather.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null)
                    mPresenter.resetWeatherTime();
            }
        });
        layoutCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null)
                    mPresenter.resetCarTime();
            }
        });
    }


    private void initData() {
        // The presenter keeps this activity as its view and may call the setters below in response
        // to getData.
        mPresenter = new IMTipsNoticeSettingPresenter(this);
        mPresenter.getData();
    }


    @Override
    public void setWeatherTime(String dayWeatherText, String timeWeatherText) {
        // The label joins the day and the time with two spaces, for example "Mon" and "08:00"
        // become "Mon  08:00".
        tvTimeWeather.setText(dayWeatherText + "  " + timeWeatherText);
    }

    @Override
    public void setRestrictionTime(String dayRestrictionText, String timeRestrictionText) {
        tvTimeCar.setText(dayRestrictionText + "  " + timeRestrictionText);
    }

    @Override
    public void setTime(String dayWeatherText, String timeWeatherText, String dayRestrictionText, String timeRestrictionText) {
        tvTimeWeather.setText(dayWeatherText + "  " + timeWeatherText);
        tvTimeCar.setText(dayRestrictionText + "  " + timeRestrictionText);
    }
}
