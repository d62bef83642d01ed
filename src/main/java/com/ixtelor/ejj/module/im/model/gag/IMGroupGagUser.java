/*
 * Describes one muted group member: the user id, the name, the avatar and the remaining mute time.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

/**
 * 被禁言的群成员，time 为剩余禁言时间
 */
public class IMGroupGagUser implements Serializable {
    private static final long serialVersionUID = 1L;

    private String userId;
    private String username;
    private String avatar;
    /**
     * The remaining mute time is kept as a delivered string; nothing here parses or counts it
     * down.
     */
    private String time;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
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

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
