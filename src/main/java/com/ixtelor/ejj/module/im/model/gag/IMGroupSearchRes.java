/*
 * Holds a list of IMGroupAddGagUser members, a menuConfig list and a keywords string.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;
import java.util.List;

public class IMGroupSearchRes implements Serializable{

    /**
     * Each element carries its own isGaged and isHost flags, so the per-user gag state travels
     * inside this list rather than in a separate field.
     */
    List<IMGroupAddGagUser> users ;
    List<IMGroupAddConfig> menuConfig ;
    String keywords ;

    public List<IMGroupAddGagUser> getUsers() {
        return users;
    }

    public void setUsers(List<IMGroupAddGagUser> users) {
        this.users = users;
    }

    public List<IMGroupAddConfig> getMenuConfig() {
        return menuConfig;
    }

    public void setMenuConfig(List<IMGroupAddConfig> menuConfig) {
        this.menuConfig = menuConfig;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }
}
