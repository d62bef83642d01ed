package com.ixtelor.ejj.module.im.model.notification;

import java.io.Serializable;

/**
 * 轮询的通知数据（/notice/user/logs）
 */
public class IMNotificationData implements Serializable {

    private IMNotificationRes systemNotices;

    public IMNotificationRes getSystemNotices() {
        return systemNotices;
    }

    public void setSystemNotices(IMNotificationRes systemNotices) {
        this.systemNotices = systemNotices;
    }

}
