/*
 * Screen that shows the app version and a text loaded by the presenter. onCreate sets the layout,
 * title and left button, binds the views, then creates the presenter and asks it for both values.
 * refreshVersion and refreshContent are the IAboutView callbacks it is handed, and each writes
 * into one text view.
 */
package com.ixtelor.ejj.module.about.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.about.presenter.AboutPresenter;
import com.ixtelor.ejj.module.about.presenter.IAboutPresenter;

/**
 * 关于我们
 * Shows the version (and quietly checks for an update) and the "about" text loaded from the
 * server.
 */
public class AboutActivity extends BaseActivity implements IAboutView {

    @BindView(R.id.tv_about_version)
    TextView tv_about_version;

    @BindView(R.id.tv_about_content)
    TextView tv_about_content;

    private IAboutPresenter aboutPresenter;

    /**
     * 启动当前页面
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setContentView(R.layout.activity_about);
        super.setTitleText(getString(R.string.screens_title_about));
        super.setLeft1Visibility(true);
        // Must follow setContentView so the text views exist to bind, and must precede initData so
        // the refresh callbacks write into bound fields.
        ButterKnife.bind(activity);
        initData();
    }

    private void initData() {
        // The activity passes itself as the IAboutView the presenter works with.
        aboutPresenter = new AboutPresenter(this);
        aboutPresenter.checkVersion();
        aboutPresenter.getData();
    }

    @Override
    public void refreshVersion(String version) {
        tv_about_version.setText(version);
    }

    @Override
    public void refreshContent(String content) {
        // Only the content callback dismisses the progress indicator; refreshVersion leaves it as
        // it is.
        dismissProgress();
        tv_about_content.setText(content);
    }
}
