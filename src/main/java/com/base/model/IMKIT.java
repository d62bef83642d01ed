/*
 * Serializable holder for the instant messaging account returned at login: a user id, the token
 * used to connect and a display name, with plain getters and setters that make no checks.
 */
package com.base.model;

import java.io.Serializable;

/**
 * 即时通讯账号（登录返回的 "chat"）
 */
public class IMKIT implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;      // 即时通讯用户id
    private String token;   // 连接即时通讯服务的token
    private String name;    // 名称

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
