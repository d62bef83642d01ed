/*
 * Serializable group profile. It holds display data, type and community, counts, the current
 * user's role flags and join state, the chat session and a few members. Apart from plain
 * accessors, resetJoinState is the only logic: it derives the join state from isNeedVerify after a
 * join attempt fails.
 */
package com.ixtelor.ejj.module.im.group.model;

import com.base.model.IMKIT;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;
import com.ixtelor.ejj.module.im.model.IMUser;
import java.io.Serializable;
import java.util.List;

/**
 * 群资料（群详情、群信息页）
 */
public class IMGroup implements Serializable {
    /**
     * A fixed serialVersionUID: serialized instances stay readable only while this value is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String avatar;
    private String headimage; // 群资料页头图
    private String introduce;
    private String notice;
    private IMGroupType category; // 群类型（小类，father 为大类）
    private String groupLabel; // 群标签文字
    private Community community; // 所在小区
    private int count; // 成员数
    /**
     * leftSize is stored separately from count, and nothing in this class keeps the two
     * consistent.
     */
    private int leftSize; // 还能加入的人数
    private boolean isHost; // 我是群主
    private boolean isMember; // 我是群成员
    private boolean isFamily; // 家庭群
    private boolean isNeedVerify; // 加入需要审核
    private int state; // 我在群中的状态：0 未加入，1 已加入，2 满员，3 审核中
    private String createdAt;
    private IMKIT chat; // 群聊会话
    private List<IMUser> users; // 群成员（前几位）

    /**
     * Only states 0 and 3 have named constants in this class; 1 and 2 appear only in the state
     * field's comment.
     */
    public static final int STATE_NOT_JOIN = 0;
    public static final int STATE_EXAMINE = 3;

    /**
     * 加入被拒或失败：需要审核的群显示审核中，否则回到未加入
     */
    public void resetJoinState() {
        // Example: with isNeedVerify true the state becomes 3, under review. With it false the
        // state falls back to 0, not joined.
        state = isNeedVerify ? STATE_EXAMINE : STATE_NOT_JOIN;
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

    public void setHost(boolean isHost) {
        this.isHost = isHost;
    }

    public boolean isMember() {
        return isMember;
    }

    public void setMember(boolean isMember) {
        this.isMember = isMember;
    }

    public boolean isFamily() {
        return isFamily;
    }

    public void setFamily(boolean isFamily) {
        this.isFamily = isFamily;
    }

    public boolean isNeedVerify() {
        return isNeedVerify;
    }

    public void setNeedVerify(boolean isNeedVerify) {
        this.isNeedVerify = isNeedVerify;
    }

    public int getState() {
        return state;
    }

    /**
     * Accepts any int; nothing here limits it to the codes 0 to 3.
     */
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

    /**
     * Stored as given without a copy, so the list stays shared with the caller.
     */
    public void setUsers(List<IMUser> users) {
        this.users = users;
    }
}
