package com.ixtelor.ejj.module.im.systemMessage.meta;

import com.ixtelor.ejj.module.im.model.marquee.IMNotificationMeta;
import java.io.Serializable;

/**
 * 系统消息（入群审核等）
 */
public class IMSystemMessageMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String body;
    private String image;
    private String createdAt;
    private boolean isRead;
    private String groupId;
    private int groupVerifyUsing; // 1 入群审核消息
    private int isVerifed; // 1 已审核
    private int type; // 跳转类型（JumpPageHelper 的 code）
    private IMNotificationMeta action;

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

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getGroupVerifyUsing() {
        return groupVerifyUsing;
    }

    public void setGroupVerifyUsing(int groupVerifyUsing) {
        this.groupVerifyUsing = groupVerifyUsing;
    }

    public int getIsVerifed() {
        return isVerifed;
    }

    public void setIsVerifed(int isVerifed) {
        this.isVerifed = isVerifed;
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
