/*
 * Stand-in for RongCloud push's io.rong.push.notification.PushNotificationMessage (RongCloud's push
 * service cannot be had): a plain stand-in carrying a notification's fields, read from the broadcast's
 * extras by PushMessageReceiver.
 */
package io.rong.push.notification;

import android.os.Bundle;

public class PushNotificationMessage {
    private final String senderId;
    private final String senderName;
    private final String targetId;
    private final String targetUserName;
    private final String conversationType;
    private final String pushContent;

    PushNotificationMessage(Bundle extras) {
        Bundle b = extras != null ? extras : new Bundle();
        senderId = b.getString("senderId");
        senderName = b.getString("senderName");
        targetId = b.getString("targetId");
        targetUserName = b.getString("targetUserName");
        conversationType = b.getString("conversationType");
        pushContent = b.getString("pushContent");
    }

    public String getSenderId() {
        return senderId;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTargetUserName() {
        return targetUserName;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getPushContent() {
        return pushContent;
    }
}
