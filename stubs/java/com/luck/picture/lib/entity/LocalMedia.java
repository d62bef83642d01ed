/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.entity.LocalMedia): one picked image or video.
 * Serializable, as the app puts lists of it in Intents.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * 本地媒体文件
 */
public class LocalMedia implements Serializable {

    private static final long serialVersionUID = 1L;

    /** 原文件路径 */
    private String path;
    /** 压缩后路径（compressed 为 true 时有效） */
    private String compressPath;
    /** 裁剪后路径（cut 为 true 时有效） */
    private String cutPath;
    private boolean compressed;
    private boolean cut;
    /** 文件 MIME，如 image/jpeg、video/mp4 */
    private String pictureType;
    /** 视频时长，毫秒 */
    private long duration;
    private int width;
    private int height;
    /** 媒体类型：PictureConfig.TYPE_IMAGE / TYPE_VIDEO */
    private int mimeType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }

    public String getCutPath() {
        return cutPath;
    }

    public void setCutPath(String cutPath) {
        this.cutPath = cutPath;
    }

    public boolean isCompressed() {
        return compressed;
    }

    public void setCompressed(boolean compressed) {
        this.compressed = compressed;
    }

    public boolean isCut() {
        return cut;
    }

    public void setCut(boolean cut) {
        this.cut = cut;
    }

    public String getPictureType() {
        return pictureType;
    }

    public void setPictureType(String pictureType) {
        this.pictureType = pictureType;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getMimeType() {
        return mimeType;
    }

    public void setMimeType(int mimeType) {
        this.mimeType = mimeType;
    }
}
