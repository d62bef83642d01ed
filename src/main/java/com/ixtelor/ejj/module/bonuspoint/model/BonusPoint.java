/*
 * Serializable holder for one int point balance with a plain getter and setter; the balance is 0
 * when never set.
 */
package com.ixtelor.ejj.module.bonuspoint.model;

import java.io.Serializable;

/**
 * 积分余额
 */
public class BonusPoint implements Serializable {
    private static final long serialVersionUID = 1L;

    private int available; // 可用积分

    public int getAvailable() {
        return available;
    }

    public void setAvailable(int available) {
        this.available = available;
    }
}
