/*
 * Serializable record of one point change: a title, a signed int amount and a creation time kept
 * as a String, each with a plain getter and setter.
 */
package com.ixtelor.ejj.module.bonuspoint.model;

import java.io.Serializable;

/**
 * 积分明细的一条
 */
public class BonusPointDetail implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title; // 事由
    private int amount; // 增减的积分
    /**
     * Kept as text; the detail adapter shows it as it is, with no parsing.
     */
    private String createdTime;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }
}
