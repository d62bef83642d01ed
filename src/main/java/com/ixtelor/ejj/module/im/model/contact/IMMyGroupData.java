/*
 * Extends the empty IMResponseRes base and carries one IMMyGroupRes, the user's own group list,
 * under res.
 */
package com.ixtelor.ejj.module.im.model.contact;

import com.ixtelor.ejj.module.im.model.IMResponseRes;

import java.io.Serializable;

public class IMMyGroupData extends IMResponseRes implements Serializable {

    IMMyGroupRes res;

    public IMMyGroupRes getRes() {
        return res;
    }

    public void setRes(IMMyGroupRes res) {
        this.res = res;
    }
}
