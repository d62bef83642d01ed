/*
 * Carries a users list, a menuConfig list of IMGroupAddConfig and a keywords string, the same
 * three fields as IMGroupSearchRes, except that users here holds IMGroupAddGagUsers elements.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;
import java.util.List;

public class IMGroupAddRes implements Serializable{

    List<IMGroupAddGagUsers> users ;
    List<IMGroupAddConfig> menuConfig ;
    /**
     * Returned exactly as stored, and null until setKeywords runs.
     */
    String keywords ;

    public List<IMGroupAddGagUsers> getUsers() {
        return users;
    }

    public void setUsers(List<IMGroupAddGagUsers> users) {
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
