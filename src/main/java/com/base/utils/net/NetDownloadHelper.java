/*
 * Downloads a URL or a server path to a named file with xUtils, through one shared instance.
 * download resolves the address with NetRequest.getUrl and picks BaseInfo.savePath or the app's
 * files directory. It attaches the login headers only when the target is the configured server. It
 * then passes xUtils progress callbacks on to NetRequestCallBack, and on success hands over the
 * saved File inside a NetResponseInfo. getLoadingTips formats progress from 0 to 1 as a percentage
 * message.
 */
package com.base.utils.net;

import com.base.BaseInfo;
import com.base.R;
import com.base.activity.BaseFrameActivity;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 文件下载：GET 地址保存到 BaseInfo.savePath 下的文件，通过 NetResponseInfo.getFile() 取得
 */
public class NetDownloadHelper {

    private static class NetDownloadHelperHolder {
        private static final NetDownloadHelper instance = new NetDownloadHelper();
    }

    public static NetDownloadHelper getInstance() {
        return NetDownloadHelperHolder.instance;
    }

    private NetDownloadHelper() {
    }

    /**
     * 下载
     *
     * @param url      网址（也可以是服务器上的路径）
     * @param fileName 保存的文件名
     */
    public Callback.Cancelable download(String url, String fileName, final NetRequestCallBack callBack) {
        String fullUrl = NetRequest.getUrl(url);
        // Falls back to the app's internal files directory when no save path is configured.
        File dir = BaseInfo.savePath != null ? BaseInfo.savePath : x.app().getFilesDir();
        // A failed mkdirs is only logged; the request is still sent.
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtil.w("NetDownload mkdirs failed：" + dir);
        }
        final File saveFile = new File(dir, fileName);
        RequestParams requestParams = new RequestParams(fullUrl);
        // 只给本服务器带登录标识
        if (fullUrl.startsWith(NetRequest.getServerAddress() + "/")) {
            NetRequest.addHeaders(requestParams);
        }
        requestParams.setSaveFilePath(saveFile.getAbsolutePath());
        // The file keeps the given name instead of being renamed, and each download starts over
        // rather than continuing a partial file.
        requestParams.setAutoRename(false);
        requestParams.setAutoResume(false);
        // The save path is recorded only for the request log; it is not sent as a parameter.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("file", saveFile.getAbsolutePath());
        final NetRequestInfo requestInfo = new NetRequestInfo(fullUrl, params);
        LogUtil.i("NetDownload：" + requestInfo);
        return x.http().get(requestParams, new Callback.ProgressCallback<File>() {
            @Override
            public void onSuccess(File result) {
                // A download success carries no message or data, only the saved file.
                NetResponseInfo responseInfo = new NetResponseInfo(NetResponseInfo.CODE_SUCCESS, null, null);
                responseInfo.setFile(result);
                callBack.onSuccess(requestInfo, responseInfo);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // isOnCallback marks an exception thrown by the callback code itself rather than
                // by the network, so it is only logged and not reported as a failure.
                if (isOnCallback) {
                    LogUtil.e("NetDownload callback error：" + requestInfo, ex);
                    return;
                }
                LogUtil.w("NetDownload failure：" + requestInfo + " " + ex);
                callBack.onFailure(requestInfo, NetRequest.getErrorResponse(ex));
            }

            @Override
            public void onCancelled(CancelledException cex) {
                callBack.onCancelled();
            }

            @Override
            public void onFinished() {
                LogUtil.d("NetDownload finished：" + requestInfo);
            }

            @Override
            public void onWaiting() {
                LogUtil.d("NetDownload waiting：" + requestInfo);
            }

            @Override
            public void onStarted() {
                callBack.onStart();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // An unknown total of 0 or less gives a fraction of 0 instead of dividing by zero;
                // 512 of 2048 bytes gives 0.25.
                callBack.onLoading(total, current, total > 0 ? (float) current / total : 0f, isDownloading);
            }
        });
    }

    /**
     * 下载进度提示
     *
     * @param progress 0~1
     */
    public String getLoadingTips(BaseFrameActivity activity, float progress) {
        // The cast truncates, so 0.999 shows as 99%.
        return activity.getString(R.string.tips_download_loading, (int) (progress * 100) + "%");
    }
}
