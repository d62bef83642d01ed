package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;
import java.util.List;

/**
 * 已禁言成员列表（/im/groupUserGagList 的 res）
 */
public class IMGroupGagRes implements Serializable {

    private List<IMGroupGagUser> userlist;

    public List<IMGroupGagUser> getUserlist() {
        return userlist;
    }

    public void setUserlist(List<IMGroupGagUser> userlist) {
        this.userlist = userlist;
    }

}
