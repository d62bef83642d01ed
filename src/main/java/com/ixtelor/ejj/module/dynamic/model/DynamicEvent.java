/*
 * Serializable event payload with plain fields and accessors. It covers the schedule, place,
 * contact, quota and sign-up state. No method derives one field from another or validates input,
 * so consistency between related values is left to whoever fills them. Those values are countUsers
 * and users, and also joined, canOperate and canCancel.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * 活动
 * @see Dynamic
 */
public class DynamicEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    /**
     * A per-person fee held as a double, so decimal amounts are not stored exactly.
     */
    private double fee; // 每人费用
    private String tagName; // 活动类型
    private String modalityName; // 活动形式
    /**
     * Note the differing capitalisation of the start and end fields. Their accessors,
     * getDateTimeFrom and getDatetimeTo, keep it, and any name-based mapping must match these
     * spellings.
     */
    private String dateTimeFrom; // 开始时间
    private String datetimeTo; // 结束时间
    /**
     * All dates and times are kept as strings, and nothing here parses or compares them.
     */
    private String expiredDate; // 报名截止日期
    private String location; // 地点名称
    private String address; // 详细地址
    private String tel; // 联系电话
    private int quota; // 名额
    /**
     * Kept separately from the users list, so the count can be shown without the list being
     * present.
     */
    private int countUsers; // 已报名人数
    /**
     * Null until set, because no default list is created.
     */
    private List<User> users; // 已报名的人
    private boolean joined; // 我是否已报名
    /**
     * This flag covers the current user's own sign-up or cancellation, while canCancel is about
     * the publisher cancelling the whole event.
     */
    private boolean canOperate; // 能否报名或取消报名
    private boolean canCancel; // 发布者能否取消活动
    private String stateName; // 状态名称

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getModalityName() {
        return modalityName;
    }

    public void setModalityName(String modalityName) {
        this.modalityName = modalityName;
    }

    public String getDateTimeFrom() {
        return dateTimeFrom;
    }

    public void setDateTimeFrom(String dateTimeFrom) {
        this.dateTimeFrom = dateTimeFrom;
    }

    public String getDatetimeTo() {
        return datetimeTo;
    }

    public void setDatetimeTo(String datetimeTo) {
        this.datetimeTo = datetimeTo;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public void setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public int getQuota() {
        return quota;
    }

    public void setQuota(int quota) {
        this.quota = quota;
    }

    public int getCountUsers() {
        return countUsers;
    }

    public void setCountUsers(int countUsers) {
        this.countUsers = countUsers;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public boolean isJoined() {
        return joined;
    }

    public void setJoined(boolean joined) {
        this.joined = joined;
    }

    public boolean isCanOperate() {
        return canOperate;
    }

    public void setCanOperate(boolean canOperate) {
        this.canOperate = canOperate;
    }

    public boolean isCanCancel() {
        return canCancel;
    }

    public void setCanCancel(boolean canCancel) {
        this.canCancel = canCancel;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
