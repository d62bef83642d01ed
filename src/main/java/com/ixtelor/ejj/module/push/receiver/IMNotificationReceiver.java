/*
 * Rong IM push receiver that only logs: arrivals with sender and target names, and third-party
 * push state after the superclass has handled it. Both notification callbacks return false and do
 * nothing else.
 */
package com.ixtelor.ejj.module.push.receiver;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.xutils.common.util.LogUtil;

public class IMNotificationReceiver extends PushMessageReceiver {
    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        LogUtil.i("onNotificationMessageArrived Sender：" + pushNotificationMessage.getSenderName() + " Target：" + pushNotificationMessage.getTargetUserName());
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {

        return false;
    }

    @Override
    public void onThirdPartyPushState(String pushType, String action, long resultCode) {
        // The superclass call comes first so its own handling of the state still runs before
        // logging.
        super.onThirdPartyPushState(pushType, action, resultCode);
        LogUtil.e("pushType is: " + pushType + ", action is :" + action + ", resultCode=" + resultCode);
    }

}
