/*
 * Drives the group QR code screen: it fetches the code for one group, shows it, and lets the user
 * save or share it. The view's save and share controls start disabled and are enabled only after a
 * fetch succeeds. That same fetch fills shareObj, which doSave and doShare both read and skip
 * while it is still null. setGroupId must be called before getData, because the request sends
 * whatever groupId holds at that moment.
 */
package com.ixtelor.ejj.module.qrcode.presenter;

import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.net.NetDownloadHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Share;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.qrcode.view.IIMGroupQRCodeView;
import com.ixtelor.ejj.module.share.utils.ShareHelper;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.io.File;

import org.json.JSONObject;

public class IMGroupQRCodePresenter implements IIMGroupQRCodePresenter {

    private IIMGroupQRCodeView imGroupQRCodeView;

    private String groupId;
    /**
     * Response data of the last successful fetch; its "qrcode" entry is the image URL, and the
     * whole object is handed to the share helper.
     */
    private JSONObject shareObj;

    public IMGroupQRCodePresenter(IIMGroupQRCodeView imGroupQRCodeView) {
        this.imGroupQRCodeView = imGroupQRCodeView;
        // Keeps save and share unusable until a QR code has arrived.
        imGroupQRCodeView.refreshViewEnable(false);
    }

    @Override
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public void getData() {
        imGroupQRCodeView.showProgress();
        NetHelper.getInstance().getIMGroupQRCode(imGroupQRCodeView.getBaseActivity(), groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                shareObj = responseInfo.getDataObj();

                imGroupQRCodeView.refreshQRCode(shareObj.optString("qrcode"));

                imGroupQRCodeView.refreshViewEnable(true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {

            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // Retry path of the failure helper: repeats the request with the current groupId.
                getData();
            }
        });
    }

    @Override
    public void doSave() {
        if (shareObj == null)
            return;

        final BaseActivity activity = imGroupQRCodeView.getBaseActivity();
        String url = shareObj.optString("qrcode");

        imGroupQRCodeView.showProgress(activity.getString(R.string.tips_download_prepare));
        // The file name is the current time in milliseconds followed by whatever
        // FileUtils.getLastImgType reads from the URL, so repeated saves get distinct names unless
        // two start in the same millisecond.
        NetDownloadHelper.getInstance().download(url, System.currentTimeMillis() + FileUtils.getLastImgType(url), new NetRequestCallBack() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCancelled() {
                imGroupQRCodeView.dismissProgress();
                super.onCancelled();
            }

            @Override
            public void onLoading(long total, long current, float progress, boolean isDownloading) {
                super.onLoading(total, current, progress, isDownloading);
                String loadingTips = NetDownloadHelper.getInstance().getLoadingTips(activity, progress);
                // Replaces the progress text with a tip built from the current fraction, so the
                // one progress display tracks the download.
                imGroupQRCodeView.showProgress(loadingTips);
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                imGroupQRCodeView.dismissProgress();
                File file = responseInfo.getFile();
                // Passes the saved file to MediaUtils.refresh before telling the user where it was
                // written.
                MediaUtils.refresh(activity, file);
                String result = activity.getString(R.string.tips_download_success_path, file.getAbsolutePath());

                DialogHelper.getInstance().showOneButtonDefault(activity, result, true);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                imGroupQRCodeView.dismissProgress();
                imGroupQRCodeView.showNetFailureDialog(responseInfo);
            }
        });
    }

    @Override
    public void doShare() {
        if (shareObj == null)
            return;

        final BaseActivity activity = imGroupQRCodeView.getBaseActivity();
        ShareHelper.getInstance().showSharePopView(activity, new ShareHelper.OnShareClickListener() {
            @Override
            public void onShareClick(Share share) {
                // The full response object, not just the image URL, goes to the share helper
                // together with the channel the user picked.
                ShareHelper.getInstance().share(activity, shareObj, share, null);
            }
        });
    }
}
