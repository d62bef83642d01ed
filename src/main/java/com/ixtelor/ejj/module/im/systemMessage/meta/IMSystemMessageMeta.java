package com.ixtelor.ejj.module.im.systemMessage.meta;

import com.ixtelor.ejj.module.im.model.marquee.IMNotificationMeta;
import java.io.Serializable;

/**
 * 系统消息（群验证等）
 */
public class IMSystemMessageMeta implements Serializable {

    private String id;
    private String groupId;
    private String title;
    private String body;
    private String image;
    private String createdAt;
    /**
     * 跳转类型（PushTypeCode）
     */
    private int type;
    private IMNotificationMeta action;
    /**
     * 1 群开启了入群验证
     */
    private int groupVerifyUsing;
    /**
     * 0 未审批 1 已审批
     */
    private int isVerifed;
    private boolean isRead;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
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

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        this.isRead = read;
    }

}
