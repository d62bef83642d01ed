/*
 * Serializable payload for a house rent or sale with plain fields and accessors. It also has one
 * derived choice: the type code selects which price format string resource applies.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import java.io.Serializable;

/**
 * 房屋出租 / 出售
 * @see Dynamic
 */
public class DynamicIdleHouse implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    /**
     * Only the value 3 has special meaning in this class, through TYPE_DAY and getPriceResId.
     */
    private int type; // 发布方式 1、2、3（3 按天计价）
    private String typeName;
    private String address;
    /**
     * The price unit depends on type, and a per-day price goes with TYPE_DAY.
     */
    private double price;
    private double areaSize; // 面积
    private String houseModel; // 户型
    private String houseTowards; // 朝向
    /**
     * Held as text, not a number, so it is shown as given.
     */
    private String numberPeople; // 可住人数
    private String rentType; // 出租方式
    private String houseTypeName; // 房屋类型
    private String decorateDegreeName; // 装修程度

    /**
     * 发布时的第三种方式（type = 3）按天计价，和发布页的价格单位一致
     */
    public static final int TYPE_DAY = 3;

    /**
     * 价格的显示格式：按天计价的带“/天”
     */
    public int getPriceResId(BaseActivity activity) {
        // Returns a string resource id, not text, so the caller formats it with the price. Type 3
        // selects cls_price_house_day, and 1, 2 or any other value selects cls_price_house.
        return type == TYPE_DAY ? R.string.cls_price_house_day : R.string.cls_price_house;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getAreaSize() {
        return areaSize;
    }

    public void setAreaSize(double areaSize) {
        this.areaSize = areaSize;
    }

    public String getHouseModel() {
        return houseModel;
    }

    public void setHouseModel(String houseModel) {
        this.houseModel = houseModel;
    }

    public String getHouseTowards() {
        return houseTowards;
    }

    public void setHouseTowards(String houseTowards) {
        this.houseTowards = houseTowards;
    }

    public String getNumberPeople() {
        return numberPeople;
    }

    public void setNumberPeople(String numberPeople) {
        this.numberPeople = numberPeople;
    }

    public String getRentType() {
        return rentType;
    }

    public void setRentType(String rentType) {
        this.rentType = rentType;
    }

    public String getHouseTypeName() {
        return houseTypeName;
    }

    public void setHouseTypeName(String houseTypeName) {
        this.houseTypeName = houseTypeName;
    }

    public String getDecorateDegreeName() {
        return decorateDegreeName;
    }

    public void setDecorateDegreeName(String decorateDegreeName) {
        this.decorateDegreeName = decorateDegreeName;
    }
}
