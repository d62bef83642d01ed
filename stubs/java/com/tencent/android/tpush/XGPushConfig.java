/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushConfig: a plain stand-in that keeps
 * the push settings in memory (debug log, vendor channels, MiPush app id and key). No push
 * channel is opened. Written from XGPushHelper's calls.
 */
package com.tencent.android.tpush;

import android.content.Context;
import android.util.Log;

public class XGPushConfig {

    static final String TAG = "XGPush";

    private static boolean debug;
    private static boolean huaweiDebug;
    private static boolean otherPush;
    private static String miPushAppId;
    private static String miPushAppKey;

    public static void enableDebug(Context context, boolean debug) {
        XGPushConfig.debug = debug;
    }

    public static void setHuaweiDebug(boolean debug) {
        huaweiDebug = debug;
        log("华为通道调试：" + debug);
    }

    /**
     * @param enable 是否启用厂商通道（小米、华为）
     */
    public static void enableOtherPush(Context context, boolean enable) {
        otherPush = enable;
        log("厂商通道：" + enable);
    }

    public static void setMiPushAppId(Context context, String appId) {
        miPushAppId = appId;
        log("MiPush appId：" + appId);
    }

    public static void setMiPushAppKey(Context context, String appKey) {
        miPushAppKey = appKey;
        log("MiPush appKey：" + appKey);
    }

    static void log(String msg) {
        if (debug || huaweiDebug) {
            Log.d(TAG, msg + (otherPush ? "（厂商通道已启用，MiPush " + miPushAppId + "/" + miPushAppKey + "）" : ""));
        }
    }
}
