/*
 * Extends the empty IMResponseRes and carries the boolean result of leaving or dissolving a group
 * in res, which is false until set.
 */
package com.ixtelor.ejj.module.im.model.group;

import com.ixtelor.ejj.module.im.model.IMResponseRes;

import java.io.Serializable;

/**
 * 退出 解散 群聊 成功后返回的数据
 */
public class IMRemoveGroupData extends IMResponseRes implements Serializable {

    boolean res ;

    public boolean isRes() {
        return res;
    }

    public void setRes(boolean res) {
        this.res = res;
    }

}
