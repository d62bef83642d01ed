/*
 * Wraps one IMGroupGagRes under res, read and written through a plain getter and setter.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

public class IMGroupGagData implements Serializable{

    IMGroupGagRes res;

    public IMGroupGagRes getRes() {
        return res;
    }

    public void setRes(IMGroupGagRes res) {
        this.res = res;
    }
}
