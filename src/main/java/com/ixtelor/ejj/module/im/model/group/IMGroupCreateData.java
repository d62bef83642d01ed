/*
 * Wraps the IMGroupCreateMeta returned for a newly created group under res, with a plain getter
 * and setter.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 新增群
 */
public class IMGroupCreateData implements Serializable{

    IMGroupCreateMeta res ;

    public IMGroupCreateMeta getRes() {
        return res;
    }

    public void setRes(IMGroupCreateMeta res) {
        this.res = res;
    }
}
