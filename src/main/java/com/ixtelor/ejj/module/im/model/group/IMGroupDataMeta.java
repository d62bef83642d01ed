/*
 * Holds the category table as a list of IMGroupFirstTypeMeta, each of which nests its own
 * IMGroupSecondTypeMeta subdata list.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 群分类标签表
 */
public class IMGroupDataMeta implements Serializable {


    List<IMGroupFirstTypeMeta> res;

    public List<IMGroupFirstTypeMeta> getRes() {
        return res;
    }

    public void setRes(List<IMGroupFirstTypeMeta> res) {
        this.res = res;
    }
}
