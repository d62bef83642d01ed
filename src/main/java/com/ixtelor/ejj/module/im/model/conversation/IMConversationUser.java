/*
 * Describes a contact that matched a conversation search, with a user id and a separate id for
 * chatting, a display name, an avatar, the matched content and a time string. It holds plain
 * properties only.
 */
package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;

/**
 * 会话搜索命中的联系人
 */
public class IMConversationUser implements Serializable {

    /**
     * 用户 id
     */
    private String fromUser;
    /**
     * 聊天用的用户 id
     */
    private String fromUserRC;
    /**
     * The name shown for the contact.
     */
    private String idName;
    private String avatar;
    private String content;
    /**
     * A string as delivered; it is never parsed here.
     */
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
