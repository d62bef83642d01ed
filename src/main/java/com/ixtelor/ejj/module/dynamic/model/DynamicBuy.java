/*
 * Serializable group-buy payload with plain fields and accessors. No method derives one field from
 * another, so related values are kept consistent only by whoever fills them. Those values are
 * countUsers and the users list, and also joined, canJoin and going.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * 团购
 * @see Dynamic
 */
public class DynamicBuy implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String subject;
    /**
     * Held as a double, so decimal amounts such as 0.1 are not stored exactly.
     */
    private double fee; // 价格
    private String address;
    /**
     * The start and end fields are spelled with different capitalisation, and their accessors
     * follow suit as getDateTimeFrom and getDatetimeTo. Any mapping by property name uses these
     * exact spellings.
     */
    private String dateTimeFrom; // 开始时间
    private String datetimeTo; // 结束时间
    /**
     * Nothing here checks countUsers against quota.
     */
    private int quota; // 名额
    private int countUsers; // 已参加人数
    /**
     * Not initialised here, so it is null until set.
     */
    private List<User> users; // 已参加的人
    private boolean joined; // 我是否已参加
    private boolean canJoin; // 能否参加
    private boolean going; // 是否进行中
    private String stateName; // 状态名称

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

    public double getFee() {
        return fee;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public boolean isCanJoin() {
        return canJoin;
    }

    public void setCanJoin(boolean canJoin) {
        this.canJoin = canJoin;
    }

    public boolean isGoing() {
        return going;
    }

    public void setGoing(boolean going) {
        this.going = going;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }
}
