/*
 * Stand-in for RongCloud push's io.rong.push.RongPushClient (RongCloud's push service and the MiPush /
 * HMS channels cannot be had): a plain stand-in. checkManifest checks that the app declares a receiver
 * for RongCloud push notifications; registering a vendor channel reports to the app's receivers that
 * the channel is unavailable. No push arrives by itself.
 */
package io.rong.push;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import io.rong.push.common.RongException;
import io.rong.push.notification.PushMessageReceiver;

public class RongPushClient {
    private static final String TAG = "RongPushClient";

    /** 推送中的会话类型，序号即推送数据中的 channelType */
    public enum ConversationType {
        NONE("none"),
        PRIVATE("private"),
        DISCUSSION("discussion"),
        GROUP("group"),
        CHATROOM("chatroom"),
        CUSTOMER_SERVICE("customer_service"),
        SYSTEM("system"),
        APP_PUBLIC_SERVICE("app_public_service"),
        PUBLIC_SERVICE("public_service"),
        PUSH_SERVICE("push_service");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /** 应用必须在清单中声明一个 PushMessageReceiver 的子类 */
    public static void checkManifest(Context context) throws RongException {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_RECEIVERS);
            ClassLoader loader = context.getClassLoader();
            for (ActivityInfo receiver : info.receivers == null ? new ActivityInfo[0] : info.receivers) {
                try {
                    if (PushMessageReceiver.class.isAssignableFrom(loader.loadClass(receiver.name))) {
                        return;
                    }
                } catch (ClassNotFoundException e) {
                    Log.w(TAG, "receiver class not found: " + receiver.name);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RongException("package not found: " + context.getPackageName());
        }
        throw new RongException("AndroidManifest.xml declares no io.rong.push.notification.PushMessageReceiver");
    }

    /** 第三方通道注册失败时 resultCode 的值：本机没有该推送服务 */
    public static final long RESULT_CHANNEL_UNAVAILABLE = -1;

    /** 小米推送通道：本机没有小米推送服务，向 app 的推送接收器报告注册失败 */
    public static void registerMiPush(Context context, String appId, String appKey) {
        Log.i(TAG, "MiPush channel not available here, app id " + appId);
        reportState(context, "MI");
    }

    /** 华为推送通道：本机没有 HMS，向 app 的推送接收器报告注册失败 */
    public static void registerHWPush(Context context) {
        Log.i(TAG, "HMS push channel not available here for " + context.getPackageName());
        reportState(context, "HW");
    }

    private static void reportState(Context context, String pushType) {
        Intent intent = new Intent(PushMessageReceiver.ACTION_THIRD_PARTY_PUSH_STATE);
        intent.setPackage(context.getPackageName());
        intent.putExtra("pushType", pushType);
        intent.putExtra("action", "register");
        intent.putExtra("resultCode", RESULT_CHANNEL_UNAVAILABLE);
        context.sendBroadcast(intent);
    }
}
