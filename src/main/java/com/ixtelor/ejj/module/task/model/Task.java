/*
 * Carries one points task between screens and the network layer as a serializable bean of plain
 * getters and setters: id, name, bonus, a daily flag, a done flag and a claim state, with no logic
 * of its own.
 */
package com.ixtelor.ejj.module.task.model;

import java.io.Serializable;

/**
 * 积分任务
 */
public class Task implements Serializable {
    /**
     * Fixed at 1 so Java serialization keeps reading instances of this class; changing it makes
     * earlier serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private int bonus; // 奖励积分
    private boolean daily; // 每日任务
    private boolean isDone; // 已完成，可以领取
    /**
     * Only the value STATE_RECEIVED is named in this class.
     */
    private int state; // 2 为已领取

    /**
     * 已领取（领取成功后 NetHelper 把 state 置为 2）
     */
    public static final int STATE_RECEIVED = 2;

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

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public boolean isDaily() {
        return daily;
    }

    public void setDaily(boolean daily) {
        this.daily = daily;
    }

    public boolean isDone() {
        return isDone;
    }

    public void setDone(boolean isDone) {
        this.isDone = isDone;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
