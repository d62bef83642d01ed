/*
 * Wraps one IMGroupListRes under res, read and written through a plain getter and setter.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

public class IMGroupListData implements Serializable {

    IMGroupListRes res;

    public IMGroupListRes getRes() {
        return res;
    }

    public void setRes(IMGroupListRes res) {
        this.res = res;
    }

}
