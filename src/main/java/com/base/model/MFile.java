/*
 * Serializable media record for an image or a video. It describes either a file from the server,
 * through its url and cover, or a local file waiting to be uploaded, and it can also stand for a
 * row drawn from a resource image, such as an add button, through resId. Two getters derive
 * values: getName falls back from the stored name to the local file name and then to the last url
 * segment, and getDuration_formatted turns seconds into a clock string.
 */
package com.base.model;

import java.io.File;
import java.io.Serializable;
import java.util.Locale;

/**
 * 媒体文件实体（图片、视频）
 * 服务器返回的文件信息，或本地待上传的文件
 */
public class MFile implements Serializable {

    private static final long serialVersionUID = 1L;

    private String id;
    private String name;            // 文件名
    private String url;             // 文件地址
    private String link;            // 点击跳转地址
    private String remark;          // 备注（如添加按钮的提示文字）
    private String cover;           // 视频封面地址
    private String coverBase64;     // 视频封面缩略图（Base64）
    private int width;
    private int height;
    private int duration;           // 视频时长（秒）
    private boolean video;          // 是否视频
    /**
     * Starts at -1 rather than 0, so a default record is known to have no resource image.
     */
    private int resId = -1;         // 本地资源图片（如添加按钮），-1 为没有
    /**
     * java.io.File is Serializable, so the local path is kept when the record is serialized.
     */
    private File file;              // 本地文件

    public MFile() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 文件名：没有时取地址或本地文件的最后一段
     */
    public String getName() {
        // Order: a non-empty stored name first, then the local file name, then the end of the url;
        // if none of these applies, the stored value is returned unchanged, which may be null or
        // empty.
        if (name != null && name.length() > 0) {
            return name;
        }
        if (file != null) {
            return file.getName();
        }
        if (url != null && url.length() > 0) {
            String path = url;
            // The query string is cut first so that its parameters do not end up in the name.
            int query = path.indexOf('?');
            if (query >= 0) {
                path = path.substring(0, query);
            }
            // Example: "a/b.jpg?w=1" becomes "a/b.jpg" and then "b.jpg"; a url with no slash is
            // returned whole, and one ending in "/" gives an empty name.
            return path.substring(path.lastIndexOf('/') + 1);
        }
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCoverBase64() {
        return coverBase64;
    }

    public void setCoverBase64(String coverBase64) {
        this.coverBase64 = coverBase64;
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

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 格式化时长，如 75 秒为 "01:15"，超过一小时为 "1:02:03"
     */
    public String getDuration_formatted() {
        // A negative duration is shown as 00:00.
        int seconds = duration < 0 ? 0 : duration;
        int hour = seconds / 3600;
        // Example: 3723 seconds gives hour 1, minute 2 and second 3, formatted as 1:02:03.
        int minute = seconds % 3600 / 60;
        int second = seconds % 60;
        if (hour > 0) {
            // A fixed locale keeps the digits in ASCII whatever language the device uses.
            return String.format(Locale.CHINA, "%d:%02d:%02d", hour, minute, second);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minute, second);
    }

    public boolean isVideo() {
        return video;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }
}
