/*
 * Carries one of the user's houses as serializable data: an id, the address whose detail the
 * switch list shows, the community it belongs to, and whether it is the current house, which the
 * list marks with a check.
 */
package com.ixtelor.ejj.module.house.switched.model;

import com.base.model.Address;
import com.ixtelor.ejj.model.Community;
import java.io.Serializable;

/**
 * 房子
 */
public class House implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private Address address; // 房子地址，detail 为完整地址
    private Community community; // 所在小区
    private boolean selected; // 是否当前房子

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public Community getCommunity() {
        return community;
    }

    public void setCommunity(Community community) {
        this.community = community;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
