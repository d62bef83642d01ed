/*
 * Serializable model of one group as shown in group lists and on the group settings page, filled
 * through setters and read by views. Besides plain fields it supports an optimistic join flow:
 * setJoinState switches state to joined or under review, based on group_config, and remembers the
 * previous value. restoreJoinState puts that value back when the join is refused or the request
 * fails. The two calls are meant as a pair, with setJoinState first and at most one restore per
 * join attempt.
 */
package com.ixtelor.ejj.module.im.model.group;

import com.ixtelor.ejj.module.im.model.IMUser;

import java.io.Serializable;
import java.util.List;

/**
 * 群（群列表、我的群、同好群里的一项）
 */
public class IMGroupInfoMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String image; // 群头像
    private String imageUrl; // 群头像（完整地址，优先）
    private String introduce;
    private String notice;
    private String category_name; // 群类别
    private String father_category_name; // 群的大类
    private String created_at;
    private String groupId; // 群 Id（用户资料页的群列表）
    private String groupId3rd; // 融云里的群 Id
    /**
     * Int fields default to 0, so a group whose state was never set reads as not joined.
     */
    private int state; // 我在群中的状态：0 未加入，1 已加入，2 满员，3 加入需审核
    private int isMember; // 1 是群成员
    private int group_config; // 1 加入需要审核
    private int group_user_sum; // 成员数
    private int isSuperGroup; // 1 小区全员群
    private int isFamilyGroup; // 1 家庭群
    private boolean unread; // 有未读消息

    // 以下为群设置页（module/im/view/activity/IMGroupInfoActivity）读取的字段
    private String headimage; // 群背景图
    private String thirdGroupName; // 融云里的群 Id
    private String category_id; // 群类别 Id
    private int isHeHost; // 1 我是群主
    private int user_size; // 成员数
    private List<IMUser> user_list; // 成员（群设置页头部显示）

    /**
     * Values of state used by the join helpers below; the full state 2 named in the field comment
     * has no constant here.
     */
    public static final int STATE_NOT_JOIN = 0;
    public static final int STATE_JOINED = 1;
    public static final int STATE_EXAMINE = 3;

    /**
     * 点“加入”前的状态，加入被拒或失败时恢复
     */
    private transient int stateBeforeJoin = STATE_NOT_JOIN;

    /**
     * 先按加入成功显示：需要审核的显示审核中，否则显示已加入
     */
    public void setJoinState() {
        // Saves the current state first so restoreJoinState can undo the optimistic change; call
        // it once per attempt, because a second call would save the already-changed state and the
        // restore could no longer reach the original.
        stateBeforeJoin = state;
        // Example: group_config 1 moves state to 3 (review pending); any other value, such as 0,
        // moves it to 1 (joined). State 2 is never produced here.
        state = group_config == 1 ? STATE_EXAMINE : STATE_JOINED;
    }

    /**
     * 加入被拒或请求失败：回到点“加入”前的状态
     */
    public void restoreJoinState() {
        // stateBeforeJoin is transient, so after Java deserialization it holds 0, the same as
        // STATE_NOT_JOIN, and a restore then yields not joined.
        state = stateBeforeJoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getFather_category_name() {
        return father_category_name;
    }

    public void setFather_category_name(String father_category_name) {
        this.father_category_name = father_category_name;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId3rd() {
        return groupId3rd;
    }

    public void setGroupId3rd(String groupId3rd) {
        this.groupId3rd = groupId3rd;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public int getGroup_config() {
        return group_config;
    }

    public void setGroup_config(int group_config) {
        this.group_config = group_config;
    }

    public int getGroup_user_sum() {
        return group_user_sum;
    }

    public void setGroup_user_sum(int group_user_sum) {
        this.group_user_sum = group_user_sum;
    }

    public int getIsSuperGroup() {
        return isSuperGroup;
    }

    public void setIsSuperGroup(int isSuperGroup) {
        this.isSuperGroup = isSuperGroup;
    }

    public int getIsFamilyGroup() {
        return isFamilyGroup;
    }

    public void setIsFamilyGroup(int isFamilyGroup) {
        this.isFamilyGroup = isFamilyGroup;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
    }

    public String getThirdGroupName() {
        return thirdGroupName;
    }

    public void setThirdGroupName(String thirdGroupName) {
        this.thirdGroupName = thirdGroupName;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public int getIsHeHost() {
        return isHeHost;
    }

    public void setIsHeHost(int isHeHost) {
        this.isHeHost = isHeHost;
    }

    public int getUser_size() {
        return user_size;
    }

    public void setUser_size(int user_size) {
        this.user_size = user_size;
    }

    public List<IMUser> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<IMUser> user_list) {
        this.user_list = user_list;
    }
}
