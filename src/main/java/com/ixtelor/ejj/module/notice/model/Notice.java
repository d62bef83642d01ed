/*
 * Holds one community notice as loaded for lists and detail: its text, covers, counters, and
 * per-user flags. doLike and doShare change the counters locally so the screen can update without
 * reloading. Plain getters and setters carry every field, and because the class is Serializable, a
 * notice can be passed between screens.
 */
package com.ixtelor.ejj.module.notice.model;

import com.base.model.MFile;
import java.io.Serializable;
import java.util.List;

/**
 * 社区公告（文章）
 */
public class Notice implements Serializable {
    /**
     * Keeping this fixed lets notices serialized earlier still deserialize after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String subject;
    private String summary;
    private String url; // 详情网页
    private String author;
    private String date;
    private List<MFile> covers;
    private String share; // 分享内容（JSON：title、text、photo、url）
    private int countViews;
    private int countReplies;
    private int countShares;
    private int countLikes;
    /**
     * Only doLike keeps liked and countLikes in step. setLiked and setCountLikes change one
     * without the other.
     */
    private boolean liked;
    private boolean top; // 置顶
    private boolean unread; // 未读

    /**
     * 切换点赞状态，点赞数随之加减一
     */
    public void doLike() {
        // For example, liked true with 5 likes becomes false with 4, and a second call restores
        // true with 5. No lower bound is applied, so starting from false with 0 yields true with
        // 1.
        if (liked) {
            liked = false;
            countLikes--;
        } else {
            liked = true;
            countLikes++;
        }
    }

    /**
     * 分享成功：分享数加一
     */
    public void doShare() {
        // Nothing resets this count; it only grows until setCountShares overwrites it.
        countShares++;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<MFile> getCovers() {
        return covers;
    }

    public void setCovers(List<MFile> covers) {
        this.covers = covers;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public int getCountViews() {
        return countViews;
    }

    public void setCountViews(int countViews) {
        this.countViews = countViews;
    }

    public int getCountReplies() {
        return countReplies;
    }

    public void setCountReplies(int countReplies) {
        this.countReplies = countReplies;
    }

    public int getCountShares() {
        return countShares;
    }

    public void setCountShares(int countShares) {
        this.countShares = countShares;
    }

    public int getCountLikes() {
        return countLikes;
    }

    public void setCountLikes(int countLikes) {
        this.countLikes = countLikes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }
}
