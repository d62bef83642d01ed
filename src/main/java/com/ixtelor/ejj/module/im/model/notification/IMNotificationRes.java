/*
 * Serializable summary of system notices: an icon, an unread count and a list of the latest
 * IMNotificationMetaData entries, carried inside IMNotificationData.
 */
package com.ixtelor.ejj.module.im.model.notification;

import java.io.Serializable;
import java.util.List;

/**
 * 系统通知：图标、未读数、最新的几条
 */
public class IMNotificationRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private String icon;
    /**
     * Defaults to 0 when unset; nothing here keeps it in step with the size of notices.
     */
    private int unread;
    private List<IMNotificationMetaData> notices;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public List<IMNotificationMetaData> getNotices() {
        return notices;
    }

    public void setNotices(List<IMNotificationMetaData> notices) {
        this.notices = notices;
    }
}
