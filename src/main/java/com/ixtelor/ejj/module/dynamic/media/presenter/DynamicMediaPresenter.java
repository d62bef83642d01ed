/*
 * Presents one media item of a feed entry: it holds the DynamicMedia and its Dynamic feed, pushes
 * them to the IDynamicMediaView, and turns taps into detail navigation, a file download or a like
 * request. setDynamicMedia must run before any click or result handler, since they all read
 * dynamicMedia and dynamic. The isEdit flag records that the feed may have changed here, and the
 * activity checks it on back to hand the feed to its caller.
 */
package com.ixtelor.ejj.module.dynamic.media.presenter;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.DialogHelper;
import com.base.utils.net.NetDownloadHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.media.view.IDynamicMediaView;
import com.ixtelor.ejj.module.dynamic.model.Dynamic;
import com.ixtelor.ejj.module.dynamic.model.DynamicMedia;
import com.ixtelor.ejj.module.dynamic.utils.DynamicHelper;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.io.File;

public class DynamicMediaPresenter implements IDynamicMediaPresenter, BaseData {

    /**
     * Becomes true once a like is sent or a detail screen returns a bundle; nothing resets it to
     * false.
     */
    private boolean isEdit;

    private Dynamic dynamic;

    private DynamicMedia dynamicMedia;

    private IDynamicMediaView dynamicMediaView;

    public DynamicMediaPresenter(IDynamicMediaView dynamicMediaView) {
        this.dynamicMediaView = dynamicMediaView;
    }

    @Override
    public boolean isEdit() {
        return isEdit;
    }

    @Override
    public void setDynamicMedia(DynamicMedia dynamicMedia) {
        this.dynamicMedia = dynamicMedia;
        this.dynamicMediaView.refreshView(dynamicMedia);
        // Runs after dynamicMedia is assigned, because setDynamic writes the feed back into it and
        // redraws the like view.
        this.setDynamic(dynamicMedia.getFeed());
    }

    @Override
    public DynamicMedia getDynamicMedia() {
        return dynamicMedia;
    }

    /**
     * Keeps this presenter's feed and the media object's feed the same object, so getDynamicMedia
     * later returns the updated feed; dynamicMedia must already be set.
     */
    public void setDynamic(Dynamic dynamic) {
        this.dynamic = dynamic;
        this.dynamicMedia.setFeed(dynamic);
        this.dynamicMediaView.refreshLike(dynamic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle bundle = null;
        if (data != null) {
            bundle = data.getBundleExtra("Bundle");
        }
        // Only request code 8 with a "Bundle" extra is handled; any other result is ignored and
        // leaves isEdit unchanged.
        if (requestCode == 8 && bundle != null) {
            Dynamic temp = JSON.parseObject(bundle.getString("Dynamic"), Dynamic.class);
            // -1 is Activity.RESULT_OK: the returned feed replaces the current one.
            if (resultCode == -1) {
                setDynamic(temp);
            }
            // For 1001 the parsed temp is not used; the current feed is serialized, passed up with
            // the same code, and this screen closes.
            if (resultCode == 1001) {
                BaseActivity activity = dynamicMediaView.getBaseActivity();
                Intent intent = new Intent();
                bundle = new Bundle();
                bundle.putString("Dynamic", JSON.toJSONString(dynamic));
                intent.putExtra("Bundle", bundle);
                activity.setResult(1001, intent);
                activity.finish();
            }
            // Marked edited for every result code in this branch.
            isEdit = true;
        }
    }

    @Override
    public void doBodyClick() {
        DynamicHelper.getInstance().doDynamicDetail(dynamicMediaView.getBaseActivity(), dynamic);
    }

    @Override
    public void doSaveClick() {
        final BaseActivity activity = dynamicMediaView.getBaseActivity();
        String url = dynamicMedia.getUrl();
        // The progress text is replaced by each onLoading call and removed on success, failure or
        // cancel.
        dynamicMediaView.showProgress(activity.getString(R.string.tips_download_prepare));
        NetDownloadHelper.getInstance().download(url, BaseUtils.getUrlFileName(url), new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                dynamicMediaView.dismissProgress();
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                String loadingTips = NetDownloadHelper.getInstance().getLoadingTips(activity, progress);
                dynamicMediaView.showProgress(loadingTips);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicMediaView.dismissProgress();
                File file = responseInfo.getFile();
                // Passes the saved file to MediaUtils.refresh before showing its absolute path.
                MediaUtils.refresh(activity, file);
                String result = activity.getString(R.string.tips_download_success_path, file.getAbsolutePath());
                DialogHelper.getInstance().showOneButtonDefault(activity, result, true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicMediaView.dismissProgress();
                dynamicMediaView.showNetFailureDialog(responseInfo);
            }
        });
    }

    @Override
    public void doLikeClick() {
        // The like is toggled and drawn locally before the request, so the UI reacts at once; both
        // callbacks redraw from the same object.
        dynamic.doLike();
        dynamicMediaView.refreshLike(dynamic);
        NetHelper.getInstance().doDynamicLike(dynamicMediaView.getBaseActivity(), dynamic, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicMediaView.refreshLike(dynamic);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                dynamicMediaView.refreshLike(dynamic);
            }
        }, null);
        // Set without waiting for the request, so backing out at once still returns the feed.
        isEdit = true;
    }

    @Override
    public void doRatingClick() {
        // Same detail call as doBodyClick with an extra true argument.
        DynamicHelper.getInstance().doDynamicDetail(dynamicMediaView.getBaseActivity(), dynamic, true);
    }

}
