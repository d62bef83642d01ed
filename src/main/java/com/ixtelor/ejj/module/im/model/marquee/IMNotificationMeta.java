/*
 * Serializable bundle of the values a notification's target page needs; which fields are filled
 * depends on the jump type of the owning IMMarqueeMeta, and the others can be null. groupID opens
 * a group, url a web page, feedId with type and replyId a post and the comment to scroll to, and
 * toUserId a profile.
 */
package com.ixtelor.ejj.module.im.model.marquee;

import java.io.Serializable;

/**
 * 通知点击后要打开的页面所需的数据（见 JumpPageHelper）
 */
public class IMNotificationMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupID; // 群详情
    private String url; // 网页
    private String feedId; // 动态详情
    /**
     * Unlike the int type in IMMarqueeMeta, this is a string and describes the post.
     */
    private String type; // 动态类型
    private String replyId; // 定位的评论
    private String toUserId; // 个人资料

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
