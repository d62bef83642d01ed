/*
 * A media file of a post: an MFile that also keeps a reference back to the Dynamic it belongs to.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.model.MFile;

import java.io.Serializable;

/**
 * 动态媒体文件实体
 */
public class DynamicMedia extends MFile implements Serializable{
    private static final long serialVersionUID = 1L;

    private Dynamic feed; // 动态实体

    public DynamicMedia() {
    }

    /**
     * Copies ten MFile properties from file, and a null file throws NullPointerException. feed
     * stays null until setFeed is called.
     */
    public DynamicMedia(MFile file) {
        setId(file.getId());
        setUrl(file.getUrl());
        setWidth(file.getWidth());
        setHeight(file.getHeight());
        setDuration(file.getDuration());
        setVideo(file.isVideo());
        setLink(file.getLink());
        setFile(file.getFile());
        setResId(file.getResId());
        setRemark(file.getRemark());
    }

    public Dynamic getFeed() {
        return feed;
    }

    public void setFeed(Dynamic feed) {
        this.feed = feed;
    }
}
