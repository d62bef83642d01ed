/*
 * Carries out the help-centre actions for an IHelpView. Each link action takes the hosting
 * activity from the view and opens a web page, pairing a URL constant from the BaseData interface
 * with a title string resource. The version action instead starts an update check through
 * UpdateHelper. No state is kept beyond the view reference set in the constructor.
 */
package com.ixtelor.ejj.module.help.presenter;

import com.base.BaseData;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.help.view.IHelpView;
import com.ixtelor.ejj.module.update.utils.UpdateHelper;

/**
 * 帮助中心
 */
public class HelpPresenter implements IHelpPresenter, BaseData {

    private IHelpView helpView;

    public HelpPresenter(IHelpView helpView) {
        this.helpView = helpView;
    }

    @Override
    public void doNeighborhoodCommittee() {
        // The activity is fetched on each call rather than cached, so it comes from the view at
        // the time of the tap.
        BaseActivity activity = helpView.getBaseActivity();
        activity.doViewWeb(URL_NEIGHBORHOOD_COMMITTEE, activity.getString(R.string.title_help_neighborhood_committee));
    }

    @Override
    public void doOwnerCommittee() {
        BaseActivity activity = helpView.getBaseActivity();
        activity.doViewWeb(URL_OWNER_COMMITTEE, activity.getString(R.string.title_help_owner_committee));
    }

    @Override
    public void doProperty() {
        BaseActivity activity = helpView.getBaseActivity();
        activity.doViewWeb(URL_PROPERTY, activity.getString(R.string.title_help_property));
    }

    @Override
    public void doFeedback() {
        BaseActivity activity = helpView.getBaseActivity();
        activity.doViewWeb(URL_FEEDBACK, activity.getString(R.string.title_help_feedback));
    }

    @Override
    public void doMineFeedback() {
        BaseActivity activity = helpView.getBaseActivity();
        activity.doViewWeb(URL_MINE_FEEDBACK, activity.getString(R.string.title_help_mine_feedback));
    }

    @Override
    public void doPlatformRule() {
        BaseActivity activity = helpView.getBaseActivity();
        activity.doViewWeb(URL_PLATFORM_RULE, activity.getString(R.string.title_help_platform_rule));
    }

    @Override
    public void doVersionUpdate() {
        // Only this action leaves the web-page pattern, handing the activity and true to the
        // update check.
        UpdateHelper.doCheckVersion(helpView.getBaseActivity(), true);
    }
}
