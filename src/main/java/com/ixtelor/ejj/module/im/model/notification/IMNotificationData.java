/*
 * Serializable wrapper for the new-message check response, holding only the system-notice summary,
 * which is null until set.
 */
package com.ixtelor.ejj.module.im.model.notification;

import java.io.Serializable;

/**
 * /im/hasNewMessage 的数据
 */
public class IMNotificationData implements Serializable {
    private static final long serialVersionUID = 1L;

    private IMNotificationRes systemNotices;

    public IMNotificationRes getSystemNotices() {
        return systemNotices;
    }

    public void setSystemNotices(IMNotificationRes systemNotices) {
        this.systemNotices = systemNotices;
    }
}
