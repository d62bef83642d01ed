/*
 * Holds a single IMResponseRes under the field res, read and written through a plain getter and
 * setter.
 */
package com.ixtelor.ejj.module.im.model;

import java.io.Serializable;

/**
 * 自动回复 data Entity
 */
public class IMResponseData implements Serializable{

    IMResponseRes res;

    public IMResponseRes getRes() {
        return res;
    }

    public void setRes(IMResponseRes res) {
        this.res = res;
    }
}
