/*
 * Serializable notification item shared by the notification list and the scrolling marquee.
 * Display fields (title, content, creation time, read flag) sit beside the jump target: type is a
 * numeric code for the page to open, and action holds the ids or link that page needs. The read
 * flag is mutable so list adapters can mark an item read in place and rebind.
 */
package com.ixtelor.ejj.module.im.model.marquee;

import java.io.Serializable;

/**
 * 一条通知（通知列表、跑马灯）；type 是点击后的跳转类型
 */
public class IMMarqueeMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String content;
    private String createdAt;
    private boolean isRead;
    private int type; // 跳转类型（JumpPageHelper 的 code）
    /**
     * Null until set; which of its fields are filled depends on type.
     */
    private IMNotificationMeta action; // 跳转所需数据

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean isRead) {
        this.isRead = isRead;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public IMNotificationMeta getAction() {
        return action;
    }

    public void setAction(IMNotificationMeta action) {
        this.action = action;
    }
}
