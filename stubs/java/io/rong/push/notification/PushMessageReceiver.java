/*
 * Stand-in for RongCloud push's io.rong.push.notification.PushMessageReceiver (RongCloud's push service
 * cannot be had): a plain stand-in. The broadcast's action says whether a notification arrived or was
 * clicked; its extras become the PushNotificationMessage handed to the subclass. Nothing sends these
 * broadcasts by itself here, except RongPushClient reporting that a vendor channel is unavailable.
 */
package io.rong.push.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_NOTIFICATION_ARRIVED = "io.rong.push.intent.MESSAGE_ARRIVED";
    public static final String ACTION_NOTIFICATION_CLICKED = "io.rong.push.intent.MESSAGE_CLICKED";
    public static final String ACTION_THIRD_PARTY_PUSH_STATE = "io.rong.push.intent.THIRD_PARTY_PUSH_STATE";

    @Override
    public void onReceive(Context context, Intent intent) {
        PushNotificationMessage message = new PushNotificationMessage(intent.getExtras());
        if (ACTION_NOTIFICATION_ARRIVED.equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (ACTION_NOTIFICATION_CLICKED.equals(intent.getAction())) {
            onNotificationMessageClicked(context, message);
        } else if (ACTION_THIRD_PARTY_PUSH_STATE.equals(intent.getAction())) {
            onThirdPartyPushState(intent.getStringExtra("pushType"), intent.getStringExtra("action"),
                    intent.getLongExtra("resultCode", 0));
        }
    }

    /** @return true 表示 app 自己处理通知 */
    public abstract boolean onNotificationMessageArrived(Context context, PushNotificationMessage message);

    public abstract boolean onNotificationMessageClicked(Context context, PushNotificationMessage message);

    /** 第三方推送通道（小米、华为）的状态，resultCode 0 为成功 */
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        Log.i("PushMessageReceiver", pushType + " " + action + " -> " + resultCode);
    }
}
