/*
 * Serializable parking-space rent or sale payload. It holds a subject, a type name, an address, an
 * end time, a price and a rent-way name, with plain accessors and no validation.
 */
package com.ixtelor.ejj.module.dynamic.model;

import java.io.Serializable;

/**
 * 车位出租 / 出售
 * @see Dynamic
 */
public class DynamicIdleParking implements Serializable {
    private static final long serialVersionUID = 1L;

    private String subject;
    private String typeName;
    private String address;
    /**
     * Kept as a string, and nothing here parses it or compares it with the current time.
     */
    private String datetimeTo; // 截止时间
    /**
     * A double, so decimal prices are not stored exactly.
     */
    private double price;
    /**
     * Only a display name is held here, with no code for the rent way.
     */
    private String rentWayName; // 出租方式

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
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

    public String getDatetimeTo() {
        return datetimeTo;
    }

    public void setDatetimeTo(String datetimeTo) {
        this.datetimeTo = datetimeTo;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getRentWayName() {
        return rentWayName;
    }

    public void setRentWayName(String rentWayName) {
        this.rentWayName = rentWayName;
    }
}
