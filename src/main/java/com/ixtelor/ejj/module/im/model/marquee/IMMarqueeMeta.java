package com.ixtelor.ejj.module.im.model.marquee;

import java.io.Serializable;

/**
 * 通知消息（通知列表、跑马灯）
 */
public class IMMarqueeMeta implements Serializable {

    private String id;
    /**
     * 跳转类型（PushTypeCode）
     */
    private int type;
    private String title;
    private String content;
    private String createdAt;
    private boolean isRead;
    /**
     * 跳转参数
     */
    private IMNotificationMeta action;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public void setRead(boolean read) {
        this.isRead = read;
    }

    public IMNotificationMeta getAction() {
        return action;
    }

    public void setAction(IMNotificationMeta action) {
        this.action = action;
    }

}
