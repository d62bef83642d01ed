/*
 * Sets up push delivery: first the HMS agent, then Tencent XG registration with third-party
 * channels enabled and MiPush app credentials set. When registration succeeds, the device token is
 * stored in BaseInfo.device_id and also saved through DBHelper under device_id. getInstance
 * returns one shared instance, which the holder class creates lazily.
 */
package com.ixtelor.ejj.module.push;

import android.content.Context;

import com.base.BaseInfo;
import com.base.utils.DBHelper;
import com.ixtelor.ejj.BaseApplication;
import com.huawei.android.hms.agent.HMSAgent;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import io.rong.imkit.utils.SystemUtils;

import org.xutils.common.util.LogUtil;

public class XGPushHelper {

    private XGPushHelper() {
    }


    /**
     * @return 单例对象
     */
    public static XGPushHelper getInstance() {
        return XGPushHelperHolder.instance;
    }

    public void initPush(Context context) {
        // Runs only in the app's main process or in the io.rong.push process; any other process of
        // the app skips all setup.
        if (context.getApplicationInfo().packageName.equals(SystemUtils.getCurProcessName(context.getApplicationContext())) ||
                "io.rong.push".equals(SystemUtils.getCurProcessName(context.getApplicationContext()))) {
            initSystemPush(context);
            XGPushConfig.enableDebug(context, true);
            XGPushConfig.setHuaweiDebug(true);

            XGPushConfig.enableOtherPush(context, true);

            XGPushManager.registerPush(context, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object data, int flag) {
                    // Only a String token is recorded; other payload types are ignored.
                    if (data != null && data instanceof String) {
                        BaseInfo.device_id = (String) data;
                        DBHelper.putStringData("device_id", BaseInfo.device_id);
                        LogUtil.i("注册成功，设备token为：" + data);
                    }
                }

                @Override
                public void onFail(Object data, int errCode, String msg) {
                    LogUtil.e("注册成功，设备token为：" + data);
                }
            });

            XGPushConfig.setMiPushAppId(context, "YOUR_MIPUSH_APP_ID");
            XGPushConfig.setMiPushAppKey(context, "YOUR_MIPUSH_APP_KEY");


            XGPushConfig.enableOtherPush(context, true);
        }
    }

    private void initSystemPush(Context context) {
        // The cast requires context to be the BaseApplication instance; otherwise a
        // ClassCastException is thrown.
        HMSAgent.init((BaseApplication) context);
    }

    /**
     * The nested holder class is loaded, and the instance created, on the first getInstance call,
     * and the JVM makes this thread-safe.
     */
    private static class XGPushHelperHolder {
        private static XGPushHelper instance = new XGPushHelper();
    }
}
