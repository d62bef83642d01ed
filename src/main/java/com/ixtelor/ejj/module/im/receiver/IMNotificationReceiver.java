/*
 * Receives push notifications from the RongCloud push service, and each of its two callbacks only
 * logs the sender and target user names of the message.
 */
package com.ixtelor.ejj.module.im.receiver;

import android.content.Context;

import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import org.xutils.common.util.LogUtil;

public class IMNotificationReceiver extends PushMessageReceiver {
	@Override
	public boolean onNotificationMessageArrived(Context context,
			PushNotificationMessage pushNotificationMessage) {
		LogUtil.i("onNotificationMessageArrived " + "Sender："
				+ pushNotificationMessage.getSenderName() + " Target："
				+ pushNotificationMessage.getTargetUserName());
		// Returns false, so this receiver claims no handling of its own for the arrival or the
		// click.
		return false;
	}

	@Override
	public boolean onNotificationMessageClicked(Context context,
			PushNotificationMessage pushNotificationMessage) {
		LogUtil.i("onNotificationMessageClicked " + "Sender："
				+ pushNotificationMessage.getSenderName() + " Target："
				+ pushNotificationMessage.getTargetUserName());
		return false;
	}
}
