/*
 * Builds a form POST to the configured server and turns its JSON envelope into callbacks.
 * Parameters are kept in insertion order, and post sends them as body fields together with the
 * shared client headers. EnvelopeCallback parses the reply with NetResponseInfo.parse and routes
 * it to onSuccess or onFailure by its success flag. The static helpers resolve the server address,
 * build full URLs, supply the headers that NetDownloadHelper also uses, and convert transport
 * exceptions into NetResponseInfo failures, so callers handle one failure shape.
 */
package com.base.utils.net;

import com.alibaba.fastjson.JSON;
import com.base.BaseInfo;
import com.base.R;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.utils.DBHelper;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 网络请求：以表单参数 POST 到 服务器地址 + path。
 * 服务器返回 {"code": int, "message": String, "data": ...}，code 200 为成功。
 * 服务器地址取自设置 "server_address"（DBHelper），没有设置时取资源 R.string.server_address。
 */
public class NetRequest {

    /**
     * DBHelper 中保存服务器地址的键
     */
    public static final String KEY_SERVER_ADDRESS = "server_address";

    private final String path;
    /**
     * Insertion order sets the order of body fields and of the log; adding a key again overwrites
     * its earlier value.
     */
    private final Map<String, String> params = new LinkedHashMap<>();

    public NetRequest(String path) {
        this.path = path;
    }

    public void addParam(String key, String value) {
        // 空值不发送，服务器按未传处理
        if (value != null) {
            params.put(key, value);
        }
    }

    /**
     * Numbers and booleans are sent as String.valueOf text, so true becomes "true" and the double
     * 10000000.0 becomes "1.0E7".
     */
    public void addParam(String key, int value) {
        params.put(key, String.valueOf(value));
    }

    public void addParam(String key, double value) {
        params.put(key, String.valueOf(value));
    }

    public void addParam(String key, float value) {
        params.put(key, String.valueOf(value));
    }

    public void addParam(String key, boolean value) {
        params.put(key, String.valueOf(value));
    }

    /**
     * 发送 POST 请求，回调在主线程
     */
    public Callback.Cancelable post(NetRequestCallBack callBack) {
        String url = getUrl(path);
        RequestParams requestParams = new RequestParams(url);
        addHeaders(requestParams);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            requestParams.addBodyParameter(entry.getKey(), entry.getValue());
        }
        NetRequestInfo requestInfo = new NetRequestInfo(url, params);
        LogUtil.i("NetRequest：" + requestInfo);
        // false: the reply's data is not converted into an MFile.
        return x.http().post(requestParams, new EnvelopeCallback(requestInfo, callBack, false));
    }

    /**
     * 请求头：登录标识和客户端信息（网页加载也使用）
     */
    public static Map<String, String> getHeader() {
        Map<String, String> header = new LinkedHashMap<>();
        putHeader(header, "pp_token", BaseInfo.pp_token);
        putHeader(header, "device_id", BaseInfo.device_id);
        putHeader(header, "version_name", BaseInfo.version_name);
        // A version code of 0 is treated as unset, so that header is left out.
        putHeader(header, "version_code", BaseInfo.version_code == 0 ? null : String.valueOf(BaseInfo.version_code));
        putHeader(header, "channel_name", BaseInfo.channel_name);
        return header;
    }

    private static void putHeader(Map<String, String> header, String key, String value) {
        // Empty values are left out entirely, so the server sees a missing header rather than an
        // empty one.
        if (!BaseUtils.isEmptyString(value)) {
            header.put(key, value);
        }
    }

    static void addHeaders(RequestParams requestParams) {
        for (Map.Entry<String, String> entry : getHeader().entrySet()) {
            requestParams.addHeader(entry.getKey(), entry.getValue());
        }
    }

    /**
     * 服务器地址（不以 / 结尾）
     */
    static String getServerAddress() {
        String address = DBHelper.getStringData(KEY_SERVER_ADDRESS, x.app().getString(R.string.server_address));
        while (address.endsWith("/")) {
            address = address.substring(0, address.length() - 1);
        }
        return address;
    }

    /**
     * 完整地址：http(s) 开头的原样返回，其余视为服务器上的路径（如 BaseData.URL_* 的 "/web/..."）
     */
    public static String getUrl(String pathOrUrl) {
        // Example: "web/a" and "/web/a" both become the server address followed by "/web/a"; full
        // http or https addresses pass through untouched.
        if (pathOrUrl.startsWith("http://") || pathOrUrl.startsWith("https://")) {
            return pathOrUrl;
        }
        return getServerAddress() + (pathOrUrl.startsWith("/") ? "" : "/") + pathOrUrl;
    }

    /**
     * 把网络异常转换成失败信息：连接失败为 -1，HTTP 错误取服务器返回的 code 和 message
     */
    static NetResponseInfo getErrorResponse(Throwable ex) {
        String netError = x.app().getString(R.string.net_error_content);
        // An HttpException carries the server's response body. If that body parses as an envelope,
        // its code and message are used; otherwise the HTTP status code is paired with the generic
        // network message.
        if (ex instanceof HttpException) {
            HttpException httpException = (HttpException) ex;
            String result = httpException.getResult();
            if (!BaseUtils.isEmptyString(result)) {
                try {
                    return NetResponseInfo.parse(result);
                } catch (JSONException e) {
                    LogUtil.e("NetRequest error body：" + result);
                }
            }
            return new NetResponseInfo(httpException.getCode(), netError, null);
        }
        // IOExceptions such as timeouts or lost connections are expected and are not logged with a
        // stack trace; all of these cases still end as CODE_NET_ERROR.
        if (!(ex instanceof IOException)) {
            LogUtil.e("NetRequest error", ex);
        }
        return new NetResponseInfo(NetResponseInfo.CODE_NET_ERROR, netError, null);
    }

    /**
     * 把 xUtils 的回调转给 NetRequestCallBack，并按信封的 code 分成功和失败
     */
    static class EnvelopeCallback implements Callback.ProgressCallback<String> {

        private final NetRequestInfo requestInfo;
        private final NetRequestCallBack callBack;
        /**
         * 上传：把 data 解析成 MFile
         */
        private final boolean isUpload;

        EnvelopeCallback(NetRequestInfo requestInfo, NetRequestCallBack callBack, boolean isUpload) {
            this.requestInfo = requestInfo;
            this.callBack = callBack;
            this.isUpload = isUpload;
        }


        @Override
        public void onSuccess(String result) {
            NetResponseInfo responseInfo;
            try {
                // A body that is not a valid envelope is reported as a network failure with the
                // generic message instead of throwing.
                responseInfo = NetResponseInfo.parse(result);
            } catch (JSONException e) {
                LogUtil.e("NetRequest bad reply：" + requestInfo + " -> " + result);
                callBack.onFailure(requestInfo, new NetResponseInfo(NetResponseInfo.CODE_NET_ERROR,
                        x.app().getString(R.string.net_error_content), null));
                return;
            }
            LogUtil.i("NetResponse：" + requestInfo + " -> " + responseInfo.getCode());
            if (responseInfo.isSuccess()) {
                if (isUpload) {
                    // For uploads, the data object is turned back into JSON text and read by
                    // fastjson into an MFile stored on the response.
                    responseInfo.setmFile(JSON.parseObject(responseInfo.getDataObj().toString(), MFile.class));
                }
                callBack.onSuccess(requestInfo, responseInfo);
            } else {
                callBack.onFailure(requestInfo, responseInfo);
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Only logging here avoids calling onFailure after onSuccess has already run for the
            // same request.
            if (isOnCallback) {
                // 回调自身抛出的异常，不是网络错误
                LogUtil.e("NetRequest callback error：" + requestInfo, ex);
                return;
            }
            LogUtil.w("NetRequest failure：" + requestInfo + " " + ex);
            callBack.onFailure(requestInfo, getErrorResponse(ex));
        }

        @Override
        public void onCancelled(CancelledException cex) {
            callBack.onCancelled();
        }

        @Override
        public void onFinished() {
            LogUtil.d("NetRequest finished：" + requestInfo);
        }

        @Override
        public void onWaiting() {
            LogUtil.d("NetRequest waiting：" + requestInfo);
        }

        @Override
        public void onStarted() {
            callBack.onStart();
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // As with downloads, a total of 0 or less gives a fraction of 0; 300 of 1200 bytes
            // gives 0.25.
            callBack.onLoading(total, current, total > 0 ? (float) current / total : 0f, isDownloading);
        }
    }
}
