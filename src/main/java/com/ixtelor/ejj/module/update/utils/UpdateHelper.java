/*
 * Asks the server whether a newer app version exists and reacts to the answer. It stores the
 * returned service phone number, opens UpdateActivity when the update flag is set, and otherwise
 * may report that the app is current. The static icCheck flag is shared across calls so only one
 * check runs at a time, and both callbacks clear it. Helpers show an update dialog, download an
 * APK with progress shown through ProgressHelper, and hand the file to the system installer.
 */
package com.ixtelor.ejj.module.update.utils;

import android.content.Intent;
import android.view.View;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.interfaces.OnDialogButtonClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;
import com.base.utils.DialogHelper;
import com.base.utils.FileUtils;
import com.base.utils.LocalActivityManager;
import com.base.utils.NetUtils;
import com.base.utils.ProgressHelper;
import com.base.utils.ToastHelper;
import com.base.utils.net.NetDownloadHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.update.view.UpdateActivity;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.io.File;

import org.json.JSONObject;

/**
 * 说明：工具
 */

public class UpdateHelper
{


    //正在检查版本
    private static boolean icCheck = false;

    /**
     * isNeedShowTips marks a check the user asked for. It drives the start toast, the up-to-date
     * toast and the failure dialog with retry; otherwise the check stays silent.
     */
    public static void doCheckVersion(final BaseActivity activity, final boolean isNeedShowTips)
    {
        if(isNeedShowTips)
        {
            ToastHelper.getInstance().showShort(activity.getString(R.string.tips_update_check_start));
        }
        // A call made while a check is pending does nothing beyond the toast above, so repeated
        // taps cannot start parallel requests.
        if(!icCheck)
        {
            icCheck = true;
            NetHelper.getInstance().doCheckVersion(activity, new NetRequestCallBack()
            {
                @Override
                public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                {
                    // Cleared first, so a later check can start even if the handling below throws.
                    icCheck = false;
                    JSONObject jsonObject = responseInfo.getDataObj();
                    //客服电话
                    BaseInfo.phone_service = jsonObject.optString("service_tel");
                    DBHelper.putStringData("phone_service", BaseInfo.phone_service);

                    boolean isUpdate = jsonObject.optBoolean("update");
                    boolean isForce = jsonObject.optBoolean("force");
                    if(isUpdate)
                    {
                        // The whole response goes to UpdateActivity, which reads force, version,
                        // description and url from it.
                        UpdateActivity.startActivity(activity, jsonObject);
                    }
                    else if(isUpdate)
                    {
                        if(isNeedShowTips)
                        {
                            ToastHelper.getInstance().cancel();
                        }
                        String version = jsonObject.optString("version");
                        String description = jsonObject.optString("description");
                        String url = jsonObject.optString("url");
                        //wi-fi网络
                        if(NetUtils.isNetworkWifi(activity) && BaseInfo.isUpdateAuto && !isNeedShowTips && !isForce)
                        {
                            doDownload(activity, url, false);
                        }
                        else
                        {
                            showUpdateDialog(activity, version, description, url, isForce);
                        }
                    }
                    else
                    {
                        if(isNeedShowTips)
                        {
                            ToastHelper.getInstance().showShort(activity.getString(R.string.tips_update_check_end_latest));
                        }
                    }
                }

                @Override
                public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
                {
                    icCheck = false;
                    if(isNeedShowTips)
                    {
                        ToastHelper.getInstance().cancel();
                        // Retry calls doCheckVersion again with tips on, so a reload behaves like
                        // a manual check and passes the same icCheck guard.
                        DialogHelper.getInstance().showNetFailureReload(activity, responseInfo,
                                new NetRequestFailCallBack()
                        {
                            @Override
                            public void onReload()
                            {
                                doCheckVersion(activity, true);
                            }
                        });
                    }
                }
            }, null);
        }
    }

    //显示升级
    private static void showUpdateDialog(final BaseFrameActivity activity, final String version, final String description, final String url, final boolean isForce)
    {
        // The message combines the installed version name from BaseInfo with the new version and
        // its description.
        String message = activity.getString(R.string.content_update_dialog,
                BaseInfo.version_name, version, description);
        DialogHelper.getInstance().showTwoButton(activity, message,
                activity.getString(R.string.cancel),
                activity.getString(R.string.ok_update_dialog),
                false, !isForce, new OnDialogButtonClickListener()
        {
            @Override
            public void onCenterButtonClick(View view)
            {

            }

            @Override
            public void onRightButtonClick(View view)
            {
                // Downloading goes ahead only when activity.checkNetworkWifi() returns true;
                // otherwise the tap does nothing further.
                if(!activity.checkNetworkWifi())
                {
                    return;
                }
                doDownload(activity, url, true);
            }

            @Override
            public void onLeftButtonClick(View view)
            {
                DialogHelper.getInstance().dismiss(activity);
                // For a forced update, cancelling also calls LocalActivityManager.clearActivity()
                // after the dialog is dismissed.
                if(isForce)
                {
                    //强制升级
                    LocalActivityManager.getInstance().clearActivity();
                }
            }
        });
    }

    //下载
    private static void doDownload(final BaseFrameActivity activity, String url, final boolean isNeedShowTips)
    {
        // With tips on, a progress view appears before the request starts. Without them the
        // download runs with no visible progress.
        if(isNeedShowTips)
        {
            ProgressHelper.getInstance().show(activity, activity.getString(R.string.tips_download_prepare), false);
        }
        // The file is saved under the name BaseUtils.getUrlFileName derives from the url.
        NetDownloadHelper.getInstance().download(url, BaseUtils.getUrlFileName(url), new NetRequestCallBack()
        {
            @Override
            public void onLoading(long total, long current, float loadingProgress, boolean isDownloading)
            {
                super.onLoading(total, current, loadingProgress, isDownloading);
                // The fraction is scaled to a whole percent: 0.456 gives 45 and the text 45%,
                // while 1.0 gives 100 and the success text replaces the percentage. Negative
                // values are skipped.
                int progress = (int)(loadingProgress * 100);
                if(progress >= 0)
                {
                    String tips = activity.getString(R.string.tips_download_loading, progress + "%");
                    if(progress >= 100)
                    {
                        tips = activity.getString(R.string.tips_download_success);
                    }
                    if(isNeedShowTips)
                    {
                        ProgressHelper.getInstance().show(activity, tips, false);
                    }
                }
            }

            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                // Dismissed even when no progress was shown; the downloaded file then goes
                // straight to the installer.
                ProgressHelper.getInstance().dismiss(activity);
                File file = responseInfo.getFile();
                //安装
                installApk(activity, file);
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo)
            {
                ProgressHelper.getInstance().dismiss(activity);
                if(isNeedShowTips)
                {
                    DialogHelper.getInstance().showNetFailure(activity, responseInfo);
                }
            }
        });
    }

    /**
     * 安装
     */
    private static void installApk(BaseFrameActivity activity, File file)
    {
        // ACTION_VIEW with the APK MIME type asks the system to open the file for installation.
        // FileUtils.getUriFromFile builds the data URI and also receives the intent.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(FileUtils.getUriFromFile(activity, file, intent),
                "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }

}
