package com.ixtelor.ejj.module.im.model.marquee;

import java.io.Serializable;

/**
 * 通知的跳转参数（JumpPageHelper 按通知类型读取）
 */
public class IMNotificationMeta implements Serializable {

    /**
     * 100 群详情
     */
    private String groupID;
    /**
     * 202 网页
     */
    private String url;
    /**
     * 300/301/520/521 动态、圈子详情
     */
    private String feedId;
    /**
     * 动态类型
     */
    private String type;
    /**
     * 定位到的回复
     */
    private String replyId;
    /**
     * 600 用户信息
     */
    private String toUserId;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedId() {
        return feedId;
    }

    public void setFeedId(String feedId) {
        this.feedId = feedId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getReplyId() {
        return replyId;
    }

    public void setReplyId(String replyId) {
        this.replyId = replyId;
    }

    public String getToUserId() {
        return toUserId;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

}
