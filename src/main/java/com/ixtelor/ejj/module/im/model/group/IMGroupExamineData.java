/*
 * Wraps one IMGroupExamineRes under res, read and written through a plain getter and setter.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

public class IMGroupExamineData implements Serializable {

    IMGroupExamineRes res ;

    public IMGroupExamineRes getRes() {
        return res;
    }

    public void setRes(IMGroupExamineRes res) {
        this.res = res;
    }
}
