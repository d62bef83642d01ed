/*
 * Serializable summary of one system notice, just id, title and creation time as strings, used as
 * an element of IMNotificationRes's notices list; createdAt is kept as received, with no parsing.
 */
package com.ixtelor.ejj.module.im.model.notification;

import java.io.Serializable;

/**
 * 系统通知的一条（会话列表顶部显示最新一条）
 */
public class IMNotificationMetaData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String createdAt;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }
}
