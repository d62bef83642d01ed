/*
 * Groups candidates on the mute member-picking page under one heading. The users list is stored by
 * reference and stays null unless it is set.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;
import java.util.List;

/**
 * 禁言选人页的一组成员（分组标题和组内成员）
 */
public class IMGroupAddGagUsers implements Serializable {
    private static final long serialVersionUID = 1L;

    private String title;
    private List<IMGroupAddGagUser> users;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IMGroupAddGagUser> getUsers() {
        return users;
    }

    public void setUsers(List<IMGroupAddGagUser> users) {
        this.users = users;
    }
}
