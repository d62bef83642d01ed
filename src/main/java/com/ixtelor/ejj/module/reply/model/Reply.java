/*
 * Holds a comment or reply with its like state, delete permission and a nested list of the first
 * few replies. It keeps those counters in step when the user likes, adds or deletes. countReplies
 * is the overall total, while replies holds only the loaded ones, and hasMoreReplies is recomputed
 * from the total against a cap of three on each add and each counted delete. Equality is by id, so
 * list lookups and removals match separate copies of the same reply.
 */
package com.ixtelor.ejj.module.reply.model;

import com.base.model.User;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 评论 / 回复
 */
public class Reply implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * 列表里直接显示的回复条数（同 Dynamic）
     */
    private static final int MAX_INLINE_REPLIES = 3;

    private String id;
    private String body;
    private User user; // 发表者
    private String createdTime; // 发表时间
    private int countLikes;
    private boolean liked;
    private boolean canDelete; // 我能否删除
    private List<Reply> replies; // 回复（前几条）
    private int countReplies; // 回复总数
    private boolean hasMoreReplies; // 是否还有没带下来的回复

    /**
     * 切换点赞状态，点赞数随之加减一
     */
    public void doLike() {
        // Example: an unliked reply with 4 likes becomes liked with 5, and toggling again returns
        // it to unliked with 4.
        if (liked) {
            liked = false;
            countLikes--;
        } else {
            liked = true;
            countLikes++;
        }
    }

    /**
     * 增加回复：最新的放在最前
     */
    public void doAddReply(Reply reply) {
        if (replies == null) {
            replies = new ArrayList<>();
        }
        // Inserting at index 0 keeps the newest first. The list itself is never trimmed to three;
        // only the flag changes.
        replies.add(0, reply);
        countReplies++;
        // Example: a total of 3 plus one new reply gives 4, which is over 3, so the flag turns
        // true.
        hasMoreReplies = countReplies > MAX_INLINE_REPLIES;
    }

    /**
     * 删除回复，回复数不小于零
     */
    public void doDeleteReply(Reply reply) {
        if (replies != null) {
            // Matches by id through equals. A reply that is not in the loaded list still lowers
            // the total below.
            replies.remove(reply);
        }
        // The guard keeps the total from going below zero; at zero the flag is left as it was.
        if (countReplies > 0) {
            countReplies--;
            hasMoreReplies = countReplies > MAX_INLINE_REPLIES;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Reply that = (Reply) o;
        // Two replies with null ids are unequal unless they are the same object.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // Consistent with equals: a null id hashes to 0.
        return id == null ? 0 : id.hashCode();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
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

    public boolean isCanDelete() {
        return canDelete;
    }

    public void setCanDelete(boolean canDelete) {
        this.canDelete = canDelete;
    }

    public List<Reply> getReplies() {
        return replies;
    }

    public void setReplies(List<Reply> replies) {
        this.replies = replies;
    }

    public int getCountReplies() {
        return countReplies;
    }

    public void setCountReplies(int countReplies) {
        this.countReplies = countReplies;
    }

    public boolean isHasMoreReplies() {
        return hasMoreReplies;
    }

    public void setHasMoreReplies(boolean hasMoreReplies) {
        this.hasMoreReplies = hasMoreReplies;
    }
}
