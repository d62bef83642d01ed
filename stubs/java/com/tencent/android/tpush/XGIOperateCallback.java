/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGIOperateCallback: the result of
 * XGPushManager.registerPush. Written from XGPushHelper's implementation.
 */
package com.tencent.android.tpush;

public interface XGIOperateCallback {

    /**
     * @param data 注册成功时为设备 token
     */
    void onSuccess(Object data, int flag);

    void onFail(Object data, int errCode, String msg);
}
