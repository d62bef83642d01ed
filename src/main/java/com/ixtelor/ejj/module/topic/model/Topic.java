/*
 * Carries one topic as a serializable bean of plain getters and setters: text fields for title,
 * icon, intro, body and background, a list of attached media files, two counters and four flags.
 */
package com.ixtelor.ejj.module.topic.model;

import com.base.model.MFile;
import java.io.Serializable;
import java.util.List;

/**
 * 话题
 */
public class Topic implements Serializable {
    /**
     * Fixed at 1 so serialized topics stay readable by this class; changing it makes earlier
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String title;
    private String icon;
    private String intro; // 简介
    private String body; // 详情
    private String bgFile; // 详情页背景图
    private List<MFile> picFiles; // 话题的图片或视频
    private int feedNum; // 动态数
    private int readNum; // 阅读数
    private boolean top; // 置顶
    private boolean essence; // 精华
    private boolean hot; // 热门
    private boolean isDefault; // 发布动态时默认带上的话题

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getBgFile() {
        return bgFile;
    }

    public void setBgFile(String bgFile) {
        this.bgFile = bgFile;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that edits it edits this topic; it
     * is null until setPicFiles is called.
     */
    public List<MFile> getPicFiles() {
        return picFiles;
    }

    /**
     * Keeps the given reference without copying, so later changes to the caller's list show up
     * here.
     */
    public void setPicFiles(List<MFile> picFiles) {
        this.picFiles = picFiles;
    }

    public int getFeedNum() {
        return feedNum;
    }

    public void setFeedNum(int feedNum) {
        this.feedNum = feedNum;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isEssence() {
        return essence;
    }

    public void setEssence(boolean essence) {
        this.essence = essence;
    }

    public boolean isHot() {
        return hot;
    }

    public void setHot(boolean hot) {
        this.hot = hot;
    }

    /**
     * The field is isDefault but the accessors are isDefault and setDefault, so bean-style tools
     * see a property named default.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }
}
