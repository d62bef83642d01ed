/*
 * Holds the GroupTypeMeta list directly in res, with no intermediate result object in between.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

public class GroupTypeData implements Serializable{

    List<GroupTypeMeta> res ;

    public List<GroupTypeMeta> getRes() {
        return res;
    }

    public void setRes(List<GroupTypeMeta> res) {
        this.res = res;
    }
}
