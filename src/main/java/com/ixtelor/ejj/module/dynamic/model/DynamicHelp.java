/*
 * Serializable help-request payload holding a bonus in points and the days left, where a negative
 * leftDays marks the request as expired.
 */
package com.ixtelor.ejj.module.dynamic.model;

import java.io.Serializable;

/**
 * 求助
 * @see Dynamic
 */
public class DynamicHelp implements Serializable {
    private static final long serialVersionUID = 1L;

    private int bonus; // 悬赏积分
    private int leftDays; // 剩余天数，负数为已过期

    public int getBonus() {
        return bonus;
    }

    public void setBonus(int bonus) {
        this.bonus = bonus;
    }

    public int getLeftDays() {
        return leftDays;
    }

    public void setLeftDays(int leftDays) {
        this.leftDays = leftDays;
    }
}
