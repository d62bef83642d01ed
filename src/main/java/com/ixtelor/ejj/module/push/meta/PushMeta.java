package com.ixtelor.ejj.module.push.meta;

import java.io.Serializable;

/**
 * 推送点击带的数据，pushTypeCode 决定打开哪一页（见 JumpPageHelper）
 */
public class PushMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private int pushTypeCode;
    private String groupID; // 100：群详情
    private String url; // 202：网页
    private String feedId; // 300、301、520：动态详情
    private String type; // 动态类型
    private String replyId; // 定位的评论
    private String toUserId; // 个人资料

    public int getPushTypeCode() {
        return pushTypeCode;
    }

    public void setPushTypeCode(int pushTypeCode) {
        this.pushTypeCode = pushTypeCode;
    }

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
