package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;

/**
 * 搜联系人结果里的群
 */
public class IMConversationGroup implements Serializable {
    private static final long serialVersionUID = 1L;

    private String groupId;
    private String groupIdRC; // 聊天用的群 Id
    private String groupName;
    private String avatar;
    private String content; // 最近一条消息
    private String time;
    private int superGroup; // 1 小区全员群

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupIdRC() {
        return groupIdRC;
    }

    public void setGroupIdRC(String groupIdRC) {
        this.groupIdRC = groupIdRC;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public int getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(int superGroup) {
        this.superGroup = superGroup;
    }
}
