package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;

/**
 * 搜联系人结果里的人
 */
public class IMConversationUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String fromUser; // 用户 Id
    private String fromUserRC; // 聊天用的 Id
    private String idName; // 名称
    private String avatar;
    private String content; // 最近一条消息
    private String time;

    public String getFromUser() {
        return fromUser;
    }

    public void setFromUser(String fromUser) {
        this.fromUser = fromUser;
    }

    public String getFromUserRC() {
        return fromUserRC;
    }

    public void setFromUserRC(String fromUserRC) {
        this.fromUserRC = fromUserRC;
    }

    public String getIdName() {
        return idName;
    }

    public void setIdName(String idName) {
        this.idName = idName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
