/*
 * Stand-in for Xiaomi push's com.xiaomi.mipush.sdk.MiPushMessage: one push message, carried in the
 * intent that PushMessageReceiver receives. Written from MIPushReceiver's calls.
 */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class MiPushMessage implements Serializable {

    private final String content;
    private final boolean notified;

    /**
     * @param content  消息内容
     * @param notified 是否为通知栏消息（否则为透传消息）
     */
    public MiPushMessage(String content, boolean notified) {
        this.content = content;
        this.notified = notified;
    }

    public String getContent() {
        return content;
    }

    public boolean isNotified() {
        return notified;
    }
}
