/*
 * Holds one row of the activity ranking, or the current user's own figures: a rank, total and
 * weekly activity, and the user they belong to. It is a plain serializable bean with getters and
 * setters and no checks, so any field can stay zero or null until it is set.
 */
package com.ixtelor.ejj.module.point.model;

import com.base.model.User;
import java.io.Serializable;

/**
 * 活跃度（排行榜的一行，或我的活跃度）
 */
public class Point implements Serializable {
    private static final long serialVersionUID = 1L;

    private int rank; // 名次
    private int available; // 活跃度
    private int weekly; // 本周活跃度
    private User user;

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public int getWeekly() {
        return weekly;
    }

    public void setWeekly(int weekly) {
        this.weekly = weekly;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
