/*
 * Models a chat user or group member whose id and display name each arrive in one of two fields.
 * transUser folds it into the app's User, preferring id over user_id and name over username.
 * isHost, isRobot and systemUser are plain int flags. Type.getType turns systemUser into an enum
 * constant and falls back to normal for any value it cannot map.
 */
package com.ixtelor.ejj.module.im.model;

import com.base.model.User;
import com.base.utils.BaseUtils;
import java.io.Serializable;

/**
 * 聊天里的用户 / 群成员
 */
public class IMUser implements Serializable {
    /**
     * Fixed so that instances serialized earlier stay readable while the class is unchanged in
     * shape; changing it breaks that.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String user_id;
    private String name;
    private String username;
    private String avatar;
    private String group_id;
    private int isHost; // 1 群主
    private int isRobot; // 1 群助手
    private int systemUser; // 账号类型，见 Type

    /**
     * 账号类型，序号即 systemUser 的值
     */
    public enum Type {
        normal,         // 普通用户
        developer,      // 官方账号
        tips,           // 提醒助手
        groupAssistant; // 群助手

        /**
         * Maps by constant order, so reordering or inserting constants changes the meaning of
         * stored values. Example: getType(2) gives tips, while getType(7) and getType(-1) give
         * normal.
         */
        public static Type getType(int systemUser) {
            Type[] values = values();
            if (systemUser < 0 || systemUser >= values.length) {
                return normal;
            }
            return values[systemUser];
        }
    }

    /**
     * 转成 App 的 User（看个人资料用）
     */
    public User transUser() {
        User user = new User();
        // Falls back only when the preferred field is empty. Example: id "" with user_id "42"
        // gives a User id of "42".
        user.setId(BaseUtils.isEmptyString(id) ? user_id : id);
        user.setName(BaseUtils.isEmptyString(name) ? username : name);
        // The avatar is copied without any fallback, and all other User fields are left at their
        // defaults.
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

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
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
