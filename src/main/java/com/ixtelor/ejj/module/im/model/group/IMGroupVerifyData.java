/*
 * Wraps one IMGroupVerifyRes under res, read and written through a plain getter and setter.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

public class IMGroupVerifyData implements Serializable {

    IMGroupVerifyRes res ;

    public IMGroupVerifyRes getRes() {
        return res;
    }

    public void setRes(IMGroupVerifyRes res) {
        this.res = res;
    }
}
