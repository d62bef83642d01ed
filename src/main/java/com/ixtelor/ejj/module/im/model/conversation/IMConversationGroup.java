/*
 * Describes a group that matched a conversation search: two separate ids, the name, the avatar,
 * the matched content and a time string, plus the superGroup flag. It holds plain properties and
 * no logic. It declares no serialVersionUID, so the serialized form depends on the default one
 * computed from the class shape.
 */
package com.ixtelor.ejj.module.im.model.conversation;

import java.io.Serializable;

/**
 * 会话搜索命中的群
 */
public class IMConversationGroup implements Serializable {

    /**
     * Not interchangeable with groupIdRC; each id is a separate property.
     */
    private String groupId;
    /**
     * 聊天用的群 id
     */
    private String groupIdRC;
    private String groupName;
    private String avatar;
    /**
     * 1 小区大群
     */
    private int superGroup;
    private String content;
    /**
     * Kept as a string exactly as delivered; nothing here parses or formats it.
     */
    private String time;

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

    public int getSuperGroup() {
        return superGroup;
    }

    public void setSuperGroup(int superGroup) {
        this.superGroup = superGroup;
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
