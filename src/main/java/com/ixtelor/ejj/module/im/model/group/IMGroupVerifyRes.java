/*
 * Describes one group join request together with a page of users. inviteType says whether the user
 * applied to join (1) or was pulled into the group (2), matching the two TYPE_EXAMINE constants.
 * Paging uses lastId as a cursor, size as a count and hasMore to signal another page. The formUser
 * fields identify who pulled the user in, and isDone marks whether handling has finished.
 */
package com.ixtelor.ejj.module.im.model.group;

import com.ixtelor.ejj.module.im.model.IMUser;

import java.io.Serializable;
import java.util.List;

public class IMGroupVerifyRes implements Serializable {

    /**
     * inviteType is meant to hold one of these two values, but setInviteType accepts any int, and
     * a value of 0, for example, matches neither constant.
     */
    public static final int TYPE_EXAMINE_GROUP_JOIN_APPLY = 1 ;//申请加入群聊
    public static final int TYPE_EXAMINE_GROUP_JOIN_INVITE = 2 ;//被拉入群聊

    List<IMUser> userList ;
    /**
     * Read together with hasMore: when hasMore is false, no further page follows this cursor.
     */
    String lastId ;//游标
    String formUserId ;//拉群用户的用户编号

    String words ;//提示语

    /**
     * Stored separately and never derived from userList.size(), so the two can differ.
     */
    int size ;//数量
    boolean hasMore ;//是否  - false-无下一页了 true-有下一页

    String thisGroupCommunityId ;//申请入群的用户的小区编号
    String groupName ;//群名称
    String formUserAvatar ;//拉群用户的用户头像

    boolean isDone ;//当前状态 true-处理完成 false-处理中
    int inviteType;//1-申请加入群聊 2-被拉入群聊

    String formUserName ;//拉群用户的用户名称

    public int getInviteType() {
        return inviteType;
    }

    public void setInviteType(int inviteType) {
        this.inviteType = inviteType;
    }

    public String getFormUserId() {
        return formUserId;
    }

    public void setFormUserId(String formUserId) {
        this.formUserId = formUserId;
    }

    public List<IMUser> getUserList() {
        return userList;
    }

    public void setUserList(List<IMUser> userList) {
        this.userList = userList;
    }

    /**
     * The isX/setX accessor pair makes the bean property name hasMore, even though the getter
     * reads as isHasMore.
     */
    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getLastId() {
        return lastId;
    }

    public void setLastId(String lastId) {
        this.lastId = lastId;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    public String getThisGroupCommunityId() {
        return thisGroupCommunityId;
    }

    public void setThisGroupCommunityId(String thisGroupCommunityId) {
        this.thisGroupCommunityId = thisGroupCommunityId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getFormUserName() {
        return formUserName;
    }

    public void setFormUserName(String formUserName) {
        this.formUserName = formUserName;
    }

    public String getFormUserAvatar() {
        return formUserAvatar;
    }

    public void setFormUserAvatar(String formUserAvatar) {
        this.formUserAvatar = formUserAvatar;
    }

    /**
     * The field keeps its is prefix, but the accessors isDone/setDone make the bean property name
     * done; true means handling is complete, false means it is still in progress.
     */
    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean done) {
        isDone = done;
    }
}
