/*
 * Sends one file as a multipart POST to the upload path with the shared headers, and hands the
 * response to NetRequest.EnvelopeCallback and the caller's callback. The singleton keeps the
 * latest Cancelable so that cancel can stop it.
 */
package com.base.utils.net;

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
 * 文件上传：multipart POST 到 /upload，返回的 data（id、url、width、height…）解析为 MFile，
 * 通过 NetResponseInfo.getmFile() 取得
 */
public class NetUploadHelper {

    private static final String PATH_UPLOAD = "/upload";

    /**
     * The JVM initialises the holder class on the first getInstance call, which gives one lazily
     * made instance without locking.
     */
    private static class NetUploadHelperHolder {
        private static final NetUploadHelper instance = new NetUploadHelper();
    }

    public static NetUploadHelper getInstance() {
        return NetUploadHelperHolder.instance;
    }

    /**
     * 当前上传
     */
    private Callback.Cancelable cancelable;

    private NetUploadHelper() {
    }

    /**
     * 上传文件
     */
    public Callback.Cancelable upload(File file, NetRequestCallBack callBack) {
        String url = NetRequest.getUrl(PATH_UPLOAD);
        RequestParams requestParams = new RequestParams(url);
        NetRequest.addHeaders(requestParams);
        requestParams.setMultipart(true);
        requestParams.addBodyParameter("file", file);
        Map<String, String> params = new LinkedHashMap<>();
        // This map only feeds the request info used in the log and the callbacks; the file itself
        // goes in the body above.
        params.put("file", file.getAbsolutePath());
        NetRequestInfo requestInfo = new NetRequestInfo(url, params);
        LogUtil.i("NetUpload：" + requestInfo);
        // Starting a second upload overwrites this reference, so cancel then stops only the newest
        // one.
        cancelable = x.http().post(requestParams, new NetRequest.EnvelopeCallback(requestInfo, callBack, true));
        return cancelable;
    }

    /**
     * 取消当前上传
     */
    public void cancel() {
        if (cancelable != null && !cancelable.isCancelled()) {
            cancelable.cancel();
        }
        cancelable = null;
    }

    /**
     * 上传进度提示
     *
     * @param progress 0~1
     */
    public String getLoadingTips(BaseFrameActivity activity, float progress) {
        // Progress is truncated to a whole percent, e.g. 0.456 gives "45%".
        return activity.getString(R.string.tips_upload_loading, (int) (progress * 100) + "%");
    }
}
