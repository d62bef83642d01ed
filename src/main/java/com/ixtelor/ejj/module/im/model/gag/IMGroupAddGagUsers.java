package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;
import java.util.List;

/**
 * 群成员分组（标题 + 成员）
 */
public class IMGroupAddGagUsers implements Serializable {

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
