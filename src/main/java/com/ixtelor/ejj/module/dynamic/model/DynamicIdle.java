/*
 * Serializable second-hand item payload with a subject, current and original prices, and integer
 * codes for listing type, trade type and state. It has plain accessors and no validation.
 */
package com.ixtelor.ejj.module.dynamic.model;

import java.io.Serializable;

/**
 * 闲置物品
 * @see Dynamic
 */
public class DynamicIdle implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private double price; // 现价
    /**
     * Stored independently of price, and nothing checks how the two compare.
     */
    private double priceMarket; // 原价
    private int type; // 类型：转让、求购
    /**
     * Any code other than 1 or 2 passes through the setter unchanged.
     */
    private int tradeType; // 交易方式：1 现金，2 积分
    private int state; // 交易状态

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getPriceMarket() {
        return priceMarket;
    }

    public void setPriceMarket(double priceMarket) {
        this.priceMarket = priceMarket;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTradeType() {
        return tradeType;
    }

    public void setTradeType(int tradeType) {
        this.tradeType = tradeType;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
