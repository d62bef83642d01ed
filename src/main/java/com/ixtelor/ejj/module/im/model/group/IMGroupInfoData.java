/*
 * Wraps one IMGroupInfoMeta under res; unlike the other res wrappers in this package, it does not
 * implement Serializable.
 */
package com.ixtelor.ejj.module.im.model.group;

/**
 * 群聊 - 设置 - data Entity
 */
public class IMGroupInfoData {

    IMGroupInfoMeta res ;

    public IMGroupInfoMeta getRes() {
        return res;
    }

    public void setRes(IMGroupInfoMeta res) {
        this.res = res;
    }
}
