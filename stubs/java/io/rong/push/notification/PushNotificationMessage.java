/*
 * Stand-in for RongCloud push's io.rong.push.notification.PushNotificationMessage (RongCloud's push
 * service cannot be had): a plain stand-in carrying a notification's fields, read from the broadcast's
 * extras by PushMessageReceiver.
 */
package io.rong.push.notification;

import android.os.Bundle;

public class PushNotificationMessage {
    private final String senderName;
    private final String targetUserName;

    PushNotificationMessage(Bundle extras) {
        Bundle b = extras != null ? extras : new Bundle();
        senderName = b.getString("senderName");
        targetUserName = b.getString("targetUserName");
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTargetUserName() {
        return targetUserName;
    }
}
