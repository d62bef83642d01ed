/*
 * Feeds an update description held as a JSONObject to an IUpdateView and handles its close and
 * update actions. setJSONObject must run before doUpdate, which reads the stored object.
 */
package com.ixtelor.ejj.module.update.presenter;

import android.content.Intent;
import android.net.Uri;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.update.view.IUpdateView;

import org.json.JSONObject;

public class UpdatePresenter implements IUpdatePresenter
{
    private IUpdateView updateView;
    private JSONObject jsonObject;

    public UpdatePresenter(IUpdateView updateView)
    {
        this.updateView = updateView;
    }

    @Override
    public void setJSONObject(JSONObject jsonObject)
    {
        this.jsonObject = jsonObject;
        refreshData();
    }

    private void refreshData()
    {
        BaseActivity baseActivity = updateView.getBaseActivity();
        // The close control is shown only when force is false; optBoolean gives false for a
        // missing key, so an absent force leaves it visible.
        updateView.refreshCloseVisible(!jsonObject.optBoolean("force"));
        updateView.refreshVersion(baseActivity.getString(R.string.title_update_version,
                jsonObject.optString("version")));
        updateView.refreshContent(jsonObject.optString("description"));
    }

    @Override
    public void doClose()
    {
        BaseActivity baseActivity = updateView.getBaseActivity();
        baseActivity.finish();
    }

    @Override
    public void doUpdate()
    {
        BaseActivity baseActivity = updateView.getBaseActivity();
        // The url is opened with ACTION_VIEW, so whichever app handles the link takes over the
        // download.
        Uri uri = Uri.parse(jsonObject.optString("url"));
        Intent web  = new Intent(Intent.ACTION_VIEW, uri);
        baseActivity.startActivity(web);
    }

}
