package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;

/**
 * 搜索结果的一行（人或群），chatId 用来打开会话
 */
public class IMConversationMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId; // 用户或群的 Id
    private String chatId;
    private String name;
    private String avatar;
    private String content;
    private String time;
    private boolean group; // 是否群
    private int superGroup; // 1 小区全员群

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChatId() {
        return chatId;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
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
