/*
 * Holds one conversation search result row, either a contact or a group: chatId opens the
 * conversation, userId identifies the user or group, and the group flag tells which kind the row
 * is. It holds plain properties and no logic, and it has no explicit serialVersionUID.
 */
package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;

/**
 * 会话搜索结果的一行（联系人或群）
 */
public class IMConversationMeta implements Serializable {

    /**
     * 打开会话用的 id
     */
    private String chatId;
    /**
     * 用户或群的 id
     */
    private String userId;
    /**
     * The display name, used for either a contact or a group.
     */
    private String name;
    private String avatar;
    private String content;
    /**
     * Kept as a string as delivered; nothing here parses it.
     */
    private String time;
    /**
     * 是否群会话
     */
    private boolean group;
    /**
     * 1 小区大群
     */
    private int superGroup;

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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

    /**
     * Because the field defaults to false, a row counts as a contact unless it is explicitly
     * marked as a group.
     */
    public boolean isGroup() {
        return group;
    }

    public void setGroup(boolean group) {
        this.group = group;
    }

    public int getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(int superGroup) {
        this.superGroup = superGroup;
    }

}
