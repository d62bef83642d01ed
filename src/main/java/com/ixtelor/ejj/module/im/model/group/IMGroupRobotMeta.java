package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群助手信息（/im/group_getRobot）
 */
public class IMGroupRobotMeta implements Serializable {

    private String username;
    private String avatar;
    private String title;
    private String h1;
    private String body;
    private String answer;
    /**
     * 当前用户是否群主：1 是
     */
    private int groupHost;
    /**
     * 新成员欢迎语
     */
    private String welcomestring;
    /**
     * 欢迎菜单文字
     */
    private String welcomemenu;
    /**
     * 助手页三个按钮打开的网页
     */
    private String url1;
    private String url2;
    private String url3;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getH1() {
        return h1;
    }

    public void setH1(String h1) {
        this.h1 = h1;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public int getGroupHost() {
        return groupHost;
    }

    public void setGroupHost(int groupHost) {
        this.groupHost = groupHost;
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

}
