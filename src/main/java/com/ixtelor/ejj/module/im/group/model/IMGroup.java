package com.ixtelor.ejj.module.im.group.model;

import com.base.model.IMKIT;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.model.IMUser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组信息（/group/info）
 */
public class IMGroup implements Serializable {

    /**
     * 用户在群中的状态：0 不是群成员 待加入 1 已是群成员 2 群成员满员 3 群加入需要审核
     */
    public static final int STATE_NOT_MEMBER = 0;
    public static final int STATE_MEMBER = 1;
    public static final int STATE_FULL = 2;
    public static final int STATE_EXAMINE = 3;

    private String id;
    private String name;
    private String avatar;
    private String headimage;
    private String introduce;
    private String notice;
    private IMGroupType category;
    private String groupLabel;
    private Community community;
    private int count;
    private int leftSize;
    private boolean isHost;
    private boolean isMember;
    private boolean isFamily;
    private boolean needVerify;
    private int state;
    private String createdAt;
    private IMKIT chat;
    private List<IMUser> users = new ArrayList<>();

    /**
     * 加群没有成功后的状态：需要审核的群等待审核，否则仍是待加入
     */
    public void resetJoinState() {
        if (isMember) {
            state = STATE_MEMBER;
        } else if (needVerify) {
            state = STATE_EXAMINE;
        } else {
            state = STATE_NOT_MEMBER;
        }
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

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getHeadimage() {
        return headimage;
    }

    public void setHeadimage(String headimage) {
        this.headimage = headimage;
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

    public IMGroupType getCategory() {
        return category;
    }

    public void setCategory(IMGroupType category) {
        this.category = category;
    }

    public String getGroupLabel() {
        return groupLabel;
    }

    public void setGroupLabel(String groupLabel) {
        this.groupLabel = groupLabel;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLeftSize() {
        return leftSize;
    }

    public void setLeftSize(int leftSize) {
        this.leftSize = leftSize;
    }

    public boolean isHost() {
        return isHost;
    }

    public void setHost(boolean host) {
        isHost = host;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean member) {
        isMember = member;
    }

    public boolean isFamily() {
        return isFamily;
    }

    public void setFamily(boolean family) {
        isFamily = family;
    }

    public boolean isNeedVerify() {
        return needVerify;
    }

    public void setNeedVerify(boolean needVerify) {
        this.needVerify = needVerify;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public IMKIT getChat() {
        return chat;
    }

    public void setChat(IMKIT chat) {
        this.chat = chat;
    }

    public List<IMUser> getUsers() {
        return users;
    }

    public void setUsers(List<IMUser> users) {
        this.users = users == null ? new ArrayList<IMUser>() : users;
    }
}
