/*
 * Shows the help screen: rows for committees, property, feedback, platform rules and version
 * update, plus a line with the current app version. onCreate sets the layout and title bar, binds
 * the fields through ButterKnife, attaches one shared click listener, then creates the
 * HelpPresenter and fills the version text. Each row's click is routed by view id to a matching
 * presenter method, so the screen itself holds no navigation logic.
 */
package com.ixtelor.ejj.module.help.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.help.presenter.HelpPresenter;
import com.ixtelor.ejj.module.help.presenter.IHelpPresenter;

public class HelpActivity extends BaseActivity implements IHelpView {

    @BindView(R.id.layout_neighborhood_committee)
    View layout_neighborhood_committee;

    @BindView(R.id.layout_owner_committee)
    View layout_owner_committee;

    @BindView(R.id.layout_property)
    View layout_property;

    @BindView(R.id.layout_feedback)
    View layout_feedback;

    @BindView(R.id.layout_mine_feedback)
    View layout_mine_feedback;

    @BindView(R.id.layout_platform_rule)
    View layout_platform_rule;

    @BindView(R.id.layout_version_update)
    View layout_version_update;

    @BindView(R.id.tv_update_content)
    TextView tv_update_content;

    private IHelpPresenter helpPresenter;

    /**
     * Static entry point so callers need not build the Intent themselves; the Intent carries no
     * extras.
     */
    public static void startActivity(BaseActivity activity) {
        Intent intent = new Intent(activity, HelpActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind below, because binding looks up every
        // @BindView id in it and fails on a missing one.
        super.setContentView(R.layout.activity_help);
        super.setTitleText(getString(R.string.title_activity_help));
        super.setLeft1Visibility(true);

        ButterKnife.bind(activity);
        initView();
        setListener();
        initData();
    }

    private void initView() {

    }

    private void setListener() {
        // One listener serves all seven rows. It reads helpPresenter only when a click arrives, so
        // the presenter can be created later in initData as long as that still happens during
        // onCreate. An id not listed in the switch is ignored.
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                case R.id.layout_neighborhood_committee:
                    helpPresenter.doNeighborhoodCommittee();
                    break;
                case R.id.layout_owner_committee:
                    helpPresenter.doOwnerCommittee();
                    break;
                case R.id.layout_property:
                    helpPresenter.doProperty();
                    break;
                case R.id.layout_feedback:
                    helpPresenter.doFeedback();
                    break;
                case R.id.layout_mine_feedback:
                    helpPresenter.doMineFeedback();
                    break;
                case R.id.layout_platform_rule:
                    helpPresenter.doPlatformRule();
                    break;
                case R.id.layout_version_update:
                    helpPresenter.doVersionUpdate();
                    break;
                }
            }
        };
        layout_neighborhood_committee.setOnClickListener(onClickListener);
        layout_owner_committee.setOnClickListener(onClickListener);
        layout_property.setOnClickListener(onClickListener);
        layout_feedback.setOnClickListener(onClickListener);
        layout_mine_feedback.setOnClickListener(onClickListener);
        layout_platform_rule.setOnClickListener(onClickListener);
        layout_version_update.setOnClickListener(onClickListener);
    }

    private void initData() {
        helpPresenter = new HelpPresenter(this);

        refreshViewData();
    }

    @Override
    public void refreshViewData() {
        // Release builds show only the version name; debug builds append Environment_TYPE and
        // VERSION_TYPE, each after an underscore, so both are visible on screen.
        String version = BaseInfo.version_name;
        if (IS_DEBUG) version += "_" + Environment_TYPE.toString() + "_" + VERSION_TYPE.toString();
        // The string resource takes the assembled version string as its format argument.
        tv_update_content.setText(getString(R.string.content_version_update, version));
    }
}
