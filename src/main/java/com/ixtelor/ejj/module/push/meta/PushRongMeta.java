/*
 * Carries the data attached to a pushed chat message so that a click handler can read it: the
 * conversation type as an integer, a package name, and the sender's id and name. It is a plain
 * serializable bean with no checks, so each field is zero or null until set.
 */
package com.ixtelor.ejj.module.push.meta;

import java.io.Serializable;

/**
 * 融云经小米推送送来的消息点击数据
 */
public class PushRongMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private int channelType; // 会话类型
    private String packageName;
    private String fromUserId;
    private String fromUserName;

    public int getChannelType() {
        return channelType;
    }

    public void setChannelType(int channelType) {
        this.channelType = channelType;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }
}
