/*
 * Wraps one IMGroupSearchRes under res, read and written through a plain getter and setter.
 */
package com.ixtelor.ejj.module.im.model.gag;

import java.io.Serializable;

public class IMGroupAddSearchData implements Serializable{

    IMGroupSearchRes res ;

    public IMGroupSearchRes getRes() {
        return res;
    }

    public void setRes(IMGroupSearchRes res) {
        this.res = res;
    }


}
