/*
 * Plain data holder for one community, with getters and setters and no logic. The boolean flags
 * start false and the strings start null until set. Because it is Serializable, it can be put into
 * a Bundle or an Intent extra.
 */
package com.ixtelor.ejj.model;

import java.io.Serializable;

/**
 * 小区
 */
public class Community implements Serializable {
    /**
     * Fixed so that serialized copies still load after compatible field changes; changing it makes
     * earlier serialized data unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String address; // 地址
    private boolean identified; // 是否已认证（已加入）
    private boolean selected; // 是否当前小区
    private String share; // 邀请分享内容（JSON：title、text、photo、url）
    private String sms; // 短信邀请内容（JSON：text）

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

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public boolean isIdentified() {
        return identified;
    }

    public void setIdentified(boolean identified) {
        this.identified = identified;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getShare() {
        return share;
    }

    public void setShare(String share) {
        this.share = share;
    }

    public String getSms() {
        return sms;
    }

    public void setSms(String sms) {
        this.sms = sms;
    }
}
