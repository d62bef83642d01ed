/*
 * Settings screen: it binds its rows and three toggle switches from the layout, then builds a
 * SettingPresenter with itself as the view and asks it to load the stored preferences. A row tap
 * either flips the matching toggle or triggers the presenter's blacklist, account or logout
 * action. Toggle changes go to the presenter, which calls back into the refresh methods here to
 * enable rows and set toggle states. The logout confirmation dialog is built here as well, and its
 * confirm button hands control back to the presenter.
 */
package com.ixtelor.ejj.module.setting.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.DialogHelper;
import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.setting.presenter.ISettingPresenter;
import com.ixtelor.ejj.module.setting.presenter.SettingPresenter;

public class SettingActivity extends BaseActivity implements ISettingView {
    @BindView(R.id.layout_hide_room_info)
    View layout_hide_room_info;
    @BindView(R.id.btn_hide_room_info)
    ToggleButton btn_hide_room_info;
    @BindView(R.id.layout_hide_personal_info)
    View layout_hide_personal_info;
    @BindView(R.id.btn_hide_personal_info)
    ToggleButton btn_hide_personal_info;
    @BindView(R.id.layout_article_push)
    View layout_article_push;
    @BindView(R.id.btn_article_push)
    ToggleButton btn_article_push;
    @BindView(R.id.layout_blacklist_management)
    View layout_blacklist_management;
    @BindView(R.id.layout_account)
    View layout_account;
    @BindView(R.id.layout_logout)
    View layout_logout;

    /**
     * Created in initData; the click, toggle and dialog listeners all call it.
     */
    private ISettingPresenter settingPresenter;

    /**
     * Launches the screen from any base activity; no extras are passed.
     */
    public static void startActivity(BaseFrameActivity activity) {
        Intent intent = new Intent(activity, SettingActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: the content view must exist before binding, the fields must be bound
        // before setListener uses them, and initData comes last because the presenter's
        // constructor immediately disables the toggles through the bound fields.
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_setting);
        super.setTitleText(getString(R.string.title_activity_setting));
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {
    }

    private void setListener() {
        // One listener serves all six rows and dispatches on the clicked view's id.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.layout_hide_room_info:
                        // A tap on a preference row flips its toggle instead of calling the
                        // presenter directly, leaving the request to the toggle listeners set
                        // below.
                        btn_hide_room_info.toggle();
                        break;
                    case R.id.layout_hide_personal_info:
                        btn_hide_personal_info.toggle();
                        break;
                    case R.id.layout_article_push:
                        btn_article_push.toggle();
                        break;
                    case R.id.layout_blacklist_management:
                        settingPresenter.doBlacklistManagement();
                        break;
                    case R.id.layout_account:
                        settingPresenter.doAccount();
                        break;
                    case R.id.layout_logout:
                        settingPresenter.doLogout();
                        break;
                    default:
                        break;
                }
            }
        };
        layout_hide_room_info.setOnClickListener(onClickListener);
        layout_hide_personal_info.setOnClickListener(onClickListener);
        layout_article_push.setOnClickListener(onClickListener);
        layout_blacklist_management.setOnClickListener(onClickListener);
        layout_account.setOnClickListener(onClickListener);
        layout_logout.setOnClickListener(onClickListener);

        // Each toggle passes its new state straight to the presenter, which sends it to the server
        // and restores the previous state if the request fails.
        btn_hide_room_info.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                settingPresenter.onHideRoomInfoStateChange(on);
            }
        });
        btn_hide_personal_info.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                settingPresenter.onHidePersonalInfoStateChange(on);
            }
        });
        btn_article_push.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                settingPresenter.onArticlePushStateChange(on);
            }
        });
    }

    private void initData() {
        settingPresenter = new SettingPresenter(this);
        settingPresenter.getData();
    }

    @Override
    public void refreshHideRoomInfoEnable(boolean isEnable) {
        // Both the row and its button are disabled, since either one can change the toggle; the
        // presenter turns them off while loading or saving.
        layout_hide_room_info.setEnabled(isEnable);
        btn_hide_room_info.setEnabled(isEnable);
    }

    @Override
    public void refreshHidePersonalInfoEnable(boolean isEnable) {
        layout_hide_personal_info.setEnabled(isEnable);
        btn_hide_personal_info.setEnabled(isEnable);
    }

    @Override
    public void refreshArticlePushEnable(boolean isEnable) {
        layout_article_push.setEnabled(isEnable);
        btn_article_push.setEnabled(isEnable);
    }

    @Override
    public void refreshToggleStateHideRoomInfo(boolean isOn) {
        // Sets the toggle from the presenter's value; used both for loaded values and for
        // restoring the state after a failed change.
        if (isOn) {
            btn_hide_room_info.setToggleOn();
        } else {
            btn_hide_room_info.setToggleOff();
        }
    }

    @Override
    public void refreshToggleStateHidePersonalInfo(boolean isOn) {
        if (isOn) {
            btn_hide_personal_info.setToggleOn();
        } else {
            btn_hide_personal_info.setToggleOff();
        }
    }

    @Override
    public void refreshToggleStateArticlePush(boolean isOn) {
        if (isOn) {
            btn_article_push.setToggleOn();
        } else {
            btn_article_push.setToggleOff();
        }
    }

    @Override
    public void showLogoutDialog() {
        String content = getString(R.string.content_logout_tips);
        // The left button cancels by dismissing the dialog, the center button does nothing, and
        // the right button confirms the logout.
        DialogHelper.getInstance().showTwoButtonDefault(activity, content, false, true, new OnDialogButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                DialogHelper.getInstance().dismiss(activity);
            }

            @Override
            public void onCenterButtonClick(View v) {
            }

            @Override
            public void onRightButtonClick(View v) {
                // Dismisses the dialog first, then lets the presenter log out and show the success
                // toast.
                DialogHelper.getInstance().dismiss(activity);
                settingPresenter.doLogoutSuccess();
            }
        });
    }

}
