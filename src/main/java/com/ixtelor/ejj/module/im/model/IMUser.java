package com.ixtelor.ejj.module.im.model;

import com.base.model.User;
import com.base.utils.BaseUtils;

import java.io.Serializable;

/**
 * 聊天用户 / 群成员（/chat/info、群成员列表）
 * 聊天信息接口用 id、name，群成员列表用 user_id、username
 */
public class IMUser implements Serializable {

    /**
     * 用户类型，序号即接口的 systemUser 值
     */
    public enum Type {
        normal,         // 0 普通用户
        tips,           // 1 提醒助手
        developer,      // 2 e家家官方
        groupAssistant; // 3 群助手

        public static Type getType(int systemUser) {
            for (Type type : values()) {
                if (type.ordinal() == systemUser) {
                    return type;
                }
            }
            return normal;
        }
    }

    private String id;
    private String user_id;
    private String group_id;
    private String name;
    private String username;
    private String avatar;
    private int isHost;
    private int isRobot;
    private int systemUser;

    /**
     * 转为通用的 User（进入用户主页用）
     */
    public User transUser() {
        User user = new User();
        user.setId(BaseUtils.isEmptyString(id) ? user_id : id);
        user.setName(BaseUtils.isEmptyString(name) ? username : name);
        user.setAvatar(avatar);
        return user;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getIsHost() {
        return isHost;
    }

    public void setIsHost(int isHost) {
        this.isHost = isHost;
    }

    public int getIsRobot() {
        return isRobot;
    }

    public void setIsRobot(int isRobot) {
        this.isRobot = isRobot;
    }

    public int getSystemUser() {
        return systemUser;
    }

    public void setSystemUser(int systemUser) {
        this.systemUser = systemUser;
    }
}
