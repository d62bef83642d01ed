package com.base.utils.net;

/**
 * 网络失败重新加载
 */
public interface NetRequestFailCallBack {

    /**
     * 重新加载（失败对话框的重试按钮）
     */
    void onReload();
}
