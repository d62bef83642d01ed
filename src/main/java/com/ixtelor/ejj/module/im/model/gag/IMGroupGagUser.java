package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

/**
 * 已禁言的群成员
 */
public class IMGroupGagUser implements Serializable {

    private String userId;
    private String username;
    private String avatar;
    /**
     * 禁言到期时间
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
