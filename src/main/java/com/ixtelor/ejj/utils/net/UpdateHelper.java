/*
 * Checks the server for a new app version and stores the customer-service phone number it returns.
 * It then either downloads the update silently or asks the user in a dialog. An accepted or
 * automatic download shows optional progress and then opens the downloaded APK with the system
 * package installer. A static flag stops a second check from starting while one is still running.
 * The isNeedShowTips argument marks a check the user started, and it decides whether toasts,
 * progress and failure dialogs appear.
 */
package com.ixtelor.ejj.utils.net;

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

import java.io.File;

import org.json.JSONObject;

/** 
* 软件更新
*/
public class UpdateHelper {
	
	/**
	 * Set before the request and cleared in both onSuccess and onFailure. While it is true, a new
	 * call only shows the start toast, if tips are wanted, and sends no request.
	 */
	private static boolean icCheck=false;
	
	
	/**
	 * 检查版本，isNeedShowTips为true时在检查时候提示
	 */
	public static void doCheckVersion(final BaseActivity activity,final boolean isNeedShowTips){
		if(isNeedShowTips){
			ToastHelper.getInstance().showShort(
					activity.getString(R.string.tips_update_check_start));
		}
		if(!icCheck){
			icCheck=true;
			NetHelper.getInstance().doCheckVersion(activity,
					new NetRequestCallBack() {
						
						@Override
						public void onSuccess(NetRequestInfo requestInfo,
								NetResponseInfo responseInfo) {
							icCheck=false;
							JSONObject obj=responseInfo.getDataObj();
							/**客服电话 */
							String serviceTel=obj.optString("service_tel");
							DBHelper.putStringData("phone_service", serviceTel);

							// optBoolean gives false when a key is missing, so a response without
							// "update" counts as up to date.
							boolean shouldUpdate=obj.optBoolean("update");
							boolean isForceUpdate=obj.optBoolean("force");
							if(shouldUpdate){

								if(isNeedShowTips)
									ToastHelper.getInstance().cancel();

								final String version=obj.optString("version");
								String description=obj.optString("description");
								final String url=obj.optString("url");
								
								// The silent download needs all four conditions: Wi-Fi,
								// auto-update on, a background check and an optional update. For
								// example, a forced update on Wi-Fi still shows the dialog.
								if(NetUtils.isNetworkWifi(activity) && BaseInfo.isUpdateAuto && !isNeedShowTips && !isForceUpdate){
									doDownload(activity,url,false);
								}else{
									showUpdateDialog(activity,version,description,url,isForceUpdate);
								}
							}else{
								if(isNeedShowTips)
									ToastHelper.getInstance().showShort(
											activity.getString(R.string.tips_update_check_end_latest));
							}
						}
						@Override
						public void onFailure(NetRequestInfo requestInfo,
								NetResponseInfo responseInfo) {
							icCheck=false;
							// Background checks fail without any message; a user-started check
							// offers a reload, which runs the check again with tips on.
							if(isNeedShowTips){
								ToastHelper.getInstance().cancel();
							
								DialogHelper.getInstance().showNetFailureReload(activity,responseInfo,
										new NetRequestFailCallBack() {
											
											@Override
											public void onReload() {
												doCheckVersion(activity,true);
											}
										});
							}
						}
					}, null);
		}
	}
	
	/**
	 * 显示更新对话框
	 */
	private static void showUpdateDialog(final BaseFrameActivity activity, String vertion,
			String description, final String url, final boolean isForceUpdate) {
		// The format arguments are the installed version name, the new version and the server's
		// description.
		String msg=activity.getString(R.string.content_update_dialog, 
				BaseInfo.version_name,vertion,description);
		

		DialogHelper.getInstance().showTwoButton(activity,
				msg,
				activity.getString(R.string.cancel),
				activity.getString(R.string.ok_update_dialog),
				false, !isForceUpdate,
				new OnDialogButtonClickListener() {

					@Override
					public void onRightButtonClick(View v) {
						// The download starts only when activity.checkNetworkWifi() returns true;
						// otherwise the tap does nothing.
						if(!activity.checkNetworkWifi()){
							return;
						}
						doDownload(activity,url,true);
					}
					
					@Override
					public void onLeftButtonClick(View v) {
						DialogHelper.getInstance().dismiss(activity);
						// Declining a forced update also clears the activity stack through
						// LocalActivityManager. Declining an optional update only dismisses the
						// dialog.
						if(isForceUpdate){
							LocalActivityManager.getInstance().clearActivity();
						}
					}
					
					@Override
					public void onCenterButtonClick(View v) {
					}
				});
	}
	
	
	/**
	 * 下载更新包
	 */
	private static void doDownload(final BaseFrameActivity activity,String url,final boolean isNeedShowTips){
		if(isNeedShowTips)
			ProgressHelper.getInstance().show(activity,
					activity.getString(R.string.tips_download_prepare), false);
		// The file is saved under a name taken from the URL.
		NetDownloadHelper.getInstance().download(url, BaseUtils.getUrlFileName(url),
				new NetRequestCallBack() {
					
					@Override
					public void onLoading(long total, long current,
							float progress, boolean isDownloading) {
						super.onLoading(total, current, progress, isDownloading);
						
						// The progress fraction becomes a whole percentage by truncation, so 0.456
						// becomes 45. Negative values are skipped, and 100 or more switches the
						// text to the success message.
						int prog=(int) (progress*100);
						if(prog>=0){
							String tips=activity.getString(R.string.tips_download_loading,prog+"%");
							if(prog>=100){
								tips=activity.getString(R.string.tips_download_success);
							}

							if(isNeedShowTips)
								ProgressHelper.getInstance().show(activity, tips, false);
						}
					}
					
					@Override
					public void onSuccess(NetRequestInfo requestInfo,
							NetResponseInfo responseInfo) {
						ProgressHelper.getInstance().dismiss(activity);
						File file=responseInfo.getFile();
						//进入安装
						installApk(activity,file);
					}
					
					@Override
					public void onFailure(NetRequestInfo requestInfo,
							NetResponseInfo responseInfo) {
						// This is called even for silent downloads; only user-requested downloads
						// report the failure.
						ProgressHelper.getInstance().dismiss(activity);
						if(isNeedShowTips)
							DialogHelper.getInstance().showNetFailure(activity, responseInfo);
					}
				});
	}

	private static void installApk(BaseFrameActivity activity,File file){
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// The package-archive MIME type sends the intent to the system installer; the Uri comes
		// from FileUtils, which also receives the intent.
		intent.setDataAndType(FileUtils.getUriFromFile(activity,file,intent), "application/vnd.android.package-archive");
		activity.startActivity(intent);
	}
	
}
