/*
 * Stand-in for Huawei's HMS Agent (com.huawei.android.hms.agent.HMSAgent), the vendor's glue code for
 * Huawei Mobile Services push: a plain stand-in that only keeps the application; no Huawei service
 * is reached. Written from XGPushHelper's call.
 */
package com.huawei.android.hms.agent;

import android.app.Application;
import android.util.Log;

public final class HMSAgent {

    private static Application application;

    /**
     * 初始化 HMS。
     *
     * @return 是否初始化成功（application 为 null 时失败）
     */
    public static boolean init(Application app) {
        if (app == null) {
            Log.e("HMSAgent", "init: application is null");
            return false;
        }
        application = app;
        Log.i("HMSAgent", "init: " + application.getPackageName());
        return true;
    }
}
