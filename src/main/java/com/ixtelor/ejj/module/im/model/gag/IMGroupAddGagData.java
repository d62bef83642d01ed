/*
 * Wraps one IMGroupAddRes under res, read and written through a plain getter and setter.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

public class IMGroupAddGagData implements Serializable{

    IMGroupAddRes res ;

    public IMGroupAddRes getRes() {
        return res;
    }

    public void setRes(IMGroupAddRes res) {
        this.res = res;
    }
}
