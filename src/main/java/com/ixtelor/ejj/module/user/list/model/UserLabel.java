/*
 * Carries one user group for the list page: a title and the group's users, plus a position the
 * page fills in itself.
 */
package com.ixtelor.ejj.module.user.list.model;

import com.base.model.User;
import java.io.Serializable;
import java.util.List;

/**
 * 用户分组：标题（如楼栋或首字母）和组内用户
 */
public class UserLabel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    /**
     * Held by reference through its accessors, with no copying.
     */
    private List<User> users;

    /**
     * 标题行在平铺后的用户列表里的位置，由列表页算出，不来自服务器
     */
    private transient int index;

    /**
     * The field is transient, so after deserialization this returns 0 until setIndex is called
     * again.
     */
    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<User> getUsers() {
        return users;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }
}
