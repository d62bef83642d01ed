/*
 * Serializable descriptor of one dynamic-list tab: a type string, the tab title, an optional user
 * and a resource id for the empty-list hint. It has plain accessors and no validation.
 */
package com.ixtelor.ejj.module.dynamic.list.model;

import com.base.model.User;
import java.io.Serializable;

/**
 * 动态列表的一种：我的动态、我的活动、他人的动态、点赞的、收藏的
 * type 决定请求的地址（见 NetHelper.getDynamicList），title 是标签页标题
 */
public class DynamicListType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String type;
    private String title;
    /**
     * Stays null for lists that aren't about another person.
     */
    private User user; // 他人的动态：这个人
    /**
     * Defaults to 0 when it is never set.
     */
    private int resIdNullData;

    public DynamicListType() {
    }

    /**
     * Leaves user null and resIdNullData 0, so those need their own setters when a tab needs them.
     */
    public DynamicListType(String type, String title) {
        this.type = type;
        this.title = title;
    }

    /**
     * 列表为空时的提示（随类型列表一起以 JSON 交给 DynamicListActivity）
     */
    public int getResIdNullData() {
        return resIdNullData;
    }

    public void setResIdNullData(int resIdNullData) {
        this.resIdNullData = resIdNullData;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
