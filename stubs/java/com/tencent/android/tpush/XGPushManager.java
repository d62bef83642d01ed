/*
 * Stand-in for Tencent XG push's com.tencent.android.tpush.XGPushManager: a plain stand-in.
 * registerPush succeeds on the main thread with a device token made on this device (a random UUID
 * kept in memory for the life of the process); no message arrives by itself. onActivityStarted
 * returns the click result an intent carries, which only a notification of this push service would
 * hold. Written from XGPushHelper's and IntentDispatchActivity's calls.
 */
package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.io.Serializable;
import java.util.UUID;

public class XGPushManager {

    /** 通知点击结果在 Intent 中的键 */
    static final String EXTRA_CLICKED_RESULT = "com.tencent.android.tpush.clicked_result";

    private static String token;

    /**
     * 注册推送，成功时回调设备 token。
     */
    public static void registerPush(Context context, final XGIOperateCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String deviceToken = getToken();
                XGPushConfig.log("注册成功，token：" + deviceToken);
                if (callback != null) {
                    callback.onSuccess(deviceToken, 0);
                }
            }
        });
    }

    /**
     * @return 用户点击推送通知启动时的点击结果，否则为 null
     */
    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null) {
            return null;
        }
        Serializable result = intent.getSerializableExtra(EXTRA_CLICKED_RESULT);
        if (result instanceof XGPushClickedResult) {
            // 只处理一次，避免返回该页面时重复分发
            intent.removeExtra(EXTRA_CLICKED_RESULT);
            return (XGPushClickedResult) result;
        }
        return null;
    }

    private static synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}
