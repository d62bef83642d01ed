/*
 * Plain holder for one share target with two int fields and one String, each exposed through an
 * unchecked getter and setter; the class adds no behavior of its own.
 */
package com.ixtelor.ejj.model;

/**
 * 分享平台
 */
public class Share {
    private int icon; // 图标资源
    private int title; // 名称资源
    private String platform; // 平台名称

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
