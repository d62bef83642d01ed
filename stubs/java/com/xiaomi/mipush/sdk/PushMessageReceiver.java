/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.PushMessageReceiver: a plain stand-in. The
 * receiver hands a broadcast that carries a MiPushMessage or a MiPushCommandMessage to the matching
 * callback; nothing here sends such broadcasts, so no message arrives by itself.
 * Written from MIPushReceiver's overrides.
 */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    /** 消息到达（通知已展示） */
    static final String ACTION_MESSAGE_ARRIVED = "com.xiaomi.mipush.MESSAGE_ARRIVED";
    /** 收到消息：透传消息，或用户点击了通知 */
    static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
    /** 命令结果 */
    static final String ACTION_COMMAND_RESULT = "com.xiaomi.mipush.COMMAND_RESULT";
    static final String EXTRA_MESSAGE = "mipush_message";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Serializable extra = intent.getSerializableExtra(EXTRA_MESSAGE);
        if (extra instanceof MiPushMessage) {
            MiPushMessage message = (MiPushMessage) extra;
            if (ACTION_MESSAGE_ARRIVED.equals(action)) {
                onNotificationMessageArrived(context, message);
            } else if (ACTION_RECEIVE_MESSAGE.equals(action)) {
                if (message.isNotified()) {
                    onNotificationMessageClicked(context, message);
                } else {
                    onReceivePassThroughMessage(context, message);
                }
            }
        } else if (extra instanceof MiPushCommandMessage && ACTION_COMMAND_RESULT.equals(action)) {
            MiPushCommandMessage message = (MiPushCommandMessage) extra;
            onCommandResult(context, message);
            if ("register".equals(message.getCommand())) {
                onReceiveRegisterResult(context, message);
            }
        }
    }

    /** 透传消息 */
    public abstract void onReceivePassThroughMessage(Context context, MiPushMessage message);

    /** 用户点击了通知 */
    public abstract void onNotificationMessageClicked(Context context, MiPushMessage message);

    /** 通知已到达 */
    public abstract void onNotificationMessageArrived(Context context, MiPushMessage message);

    /**
     * All five callbacks are abstract in this stub, so every subclass must override each of them;
     * in the MiPush SDK these methods have empty default bodies, and a receiver overrides only the
     * ones it needs.
     */
    public abstract void onCommandResult(Context context, MiPushCommandMessage message);

    public abstract void onReceiveRegisterResult(Context context, MiPushCommandMessage message);
}
