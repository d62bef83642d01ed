package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群列表中的群（群列表、搜索、我加入的群）
 */
public class IMGroupInfoMeta implements Serializable {

    private String id;
    /**
     * 群 id（进入群详情用）
     */
    private String groupId;
    /**
     * 群聊会话 id
     */
    private String groupId3rd;
    private String name;
    private String image;
    private String imageUrl;
    private String introduce;
    private String category_name;
    private String father_category_name;
    /**
     * 用户在群中的状态（0 不是群成员 待加入 1 已是群成员 2 群成员满员 3 群加入需要审核）
     */
    private int state;
    /**
     * 1 加群需要群主审核
     */
    private int group_config;
    private int group_user_sum;
    /**
     * 1 家庭群
     */
    private int isFamilyGroup;
    /**
     * 1 小区大群
     */
    private int isSuperGroup;
    /**
     * 1 已是群成员
     */
    private int isMember;
    /**
     * 是否有未读
     */
    private boolean unread;

    /**
     * 点击加入前的状态，加入失败时恢复
     */
    private transient int stateBeforeJoin;

    /**
     * 发出加群请求时先显示结果：需要审核的群显示审核中，否则显示已加入
     */
    public void setJoinState() {
        stateBeforeJoin = state;
        state = group_config == 1 ? 3 : 1;
    }

    /**
     * 加群没有成功：需要审核的群（请求已提交）显示审核中，否则恢复加入前的状态
     */
    public void restoreJoinState() {
        state = group_config == 1 ? 3 : stateBeforeJoin;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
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

    public int getIsFamilyGroup() {
        return isFamilyGroup;
    }

    public void setIsFamilyGroup(int isFamilyGroup) {
        this.isFamilyGroup = isFamilyGroup;
    }

    public int getIsSuperGroup() {
        return isSuperGroup;
    }

    public void setIsSuperGroup(int isSuperGroup) {
        this.isSuperGroup = isSuperGroup;
    }

    public int getIsMember() {
        return isMember;
    }

    public void setIsMember(int isMember) {
        this.isMember = isMember;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setUnread(boolean unread) {
        this.unread = unread;
    }

}
