/*
 * Backs the About screen. checkVersion shows the current version string and starts an update
 * check. getData shows progress and loads the about text from the server into the view. Both reach
 * the activity through the IAboutView given to the constructor, and the network callbacks write
 * their results back into that same view.
 */
package com.ixtelor.ejj.module.about.presenter;

import com.base.BaseData;
import com.base.BaseInfo;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.about.view.IAboutView;
import com.ixtelor.ejj.module.update.utils.UpdateHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

public class AboutPresenter implements IAboutPresenter, BaseData {

    private IAboutView aboutView;

    public AboutPresenter(IAboutView aboutView) {
        this.aboutView = aboutView;
    }

    @Override
    public void checkVersion() {
        BaseActivity activity = aboutView.getBaseActivity();
        String version_name = BaseInfo.version_name;
        // In debug builds the shown name becomes name_environment_versiontype; IS_DEBUG and both
        // type values come from BaseData.
        if (IS_DEBUG) {
            version_name = version_name + "_" + Environment_TYPE.toString() + "_" + VERSION_TYPE.toString();
        }
        aboutView.refreshVersion(activity.getString(R.string.content_version_update, version_name));
        UpdateHelper.doCheckVersion(activity, false);
    }

    @Override
    public void getData() {
        aboutView.showProgress();
        NetHelper.getInstance().getAboutInfo(aboutView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Only the "about" field of the response data is shown; optString avoids a
                // JSONException when that field is missing.
                aboutView.refreshContent(responseInfo.getDataObj().optString("about"));
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Reload reissues the whole request, including showing progress again.
                getData();
            }
        });
    }
}
