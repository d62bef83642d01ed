package com.base.utils.net;

import org.xutils.common.util.LogUtil;

/**
 * 网络请求回调（主线程）
 */
public abstract class NetRequestCallBack {

    /**
     * 请求成功（code == 200）
     */
    public abstract void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo);

    /**
     * 请求失败（服务器返回的错误码，或 -1 网络连接失败）
     */
    public abstract void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo);

    /**
     * 开始请求
     */
    public void onStart() {
        LogUtil.d("NetRequest onStart");
    }

    /**
     * 请求已取消
     */
    public void onCancelled() {
        LogUtil.d("NetRequest onCancelled");
    }

    /**
     * 上传/下载进度
     *
     * @param total         总大小
     * @param current       已完成大小
     * @param progress      进度 0~1
     * @param isDownloading true 下载，false 上传
     */
    public void onLoading(long total, long current, float progress, boolean isDownloading) {
        LogUtil.d("NetRequest onLoading：" + current + "/" + total);
    }
}
