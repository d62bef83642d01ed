/*
 * Wraps the list of muted group members; the list stays null unless it is set.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;
import java.util.List;

/**
 * 群禁言名单
 */
public class IMGroupGagRes implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<IMGroupGagUser> userlist;

    public List<IMGroupGagUser> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<IMGroupGagUser> userlist) {
        this.userlist = userlist;
    }
}
