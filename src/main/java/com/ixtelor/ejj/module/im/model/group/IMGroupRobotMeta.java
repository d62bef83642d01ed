/*
 * Serializable profile of a group's helper bot. It holds the bot's display identity (avatar,
 * username, title, intro) and one question-and-answer pair. It also holds a welcome text and menu
 * for newcomers, three link fields, and a flag for whether the current user is the group owner.
 * Every field has a plain getter and setter with no validation, so any value, null included,
 * passes through unchanged.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群助手（机器人）资料
 */
public class IMGroupRobotMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String avatar;
    private String username;
    private String title; // 头衔
    private String body; // 简介
    private String h1; // 问答标签标题
    private String answer; // 问答内容
    private String welcomestring; // 新人欢迎语
    private String welcomemenu; // 欢迎菜单
    /**
     * url1 to url3 are independent strings with no count or order rule kept here, and any of them
     * may be null.
     */
    private String url1;
    private String url2;
    private String url3;
    /**
     * An int rather than a boolean, so any value other than 1, including the default 0, is not
     * treated as owner by this flag.
     */
    private int groupHost; // 1 我是群主

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getH1() {
        return h1;
    }

    public void setH1(String h1) {
        this.h1 = h1;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getWelcomestring() {
        return welcomestring;
    }

    public void setWelcomestring(String welcomestring) {
        this.welcomestring = welcomestring;
    }

    public String getWelcomemenu() {
        return welcomemenu;
    }

    public void setWelcomemenu(String welcomemenu) {
        this.welcomemenu = welcomemenu;
    }

    public String getUrl1() {
        return url1;
    }

    public void setUrl1(String url1) {
        this.url1 = url1;
    }

    public String getUrl2() {
        return url2;
    }

    public void setUrl2(String url2) {
        this.url2 = url2;
    }

    public String getUrl3() {
        return url3;
    }

    public void setUrl3(String url3) {
        this.url3 = url3;
    }

    public int getGroupHost() {
        return groupHost;
    }

    public void setGroupHost(int groupHost) {
        this.groupHost = groupHost;
    }
}
