package com.ixtelor.ejj.module.im.model.notification;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知汇总：未读数、图标、最新的通知
 */
public class IMNotificationRes implements Serializable {

    private int unread;
    private String icon;
    private List<IMNotificationMetaData> notices;

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public List<IMNotificationMetaData> getNotices() {
        return notices;
    }

    public void setNotices(List<IMNotificationMetaData> notices) {
        this.notices = notices;
    }

}
