/*
 * Holds a list of IMGroupInfoMeta entries together with a separate int size.
 */
package com.ixtelor.ejj.module.im.model.contact;

import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

import java.io.Serializable;
import java.util.List;

/**
 * 我的群聊
 */
public class IMMyGroupRes implements Serializable{

    /**
     * Stored apart from all and never computed from it, so the two can disagree if only one is
     * set.
     */
    int size;
    List<IMGroupInfoMeta> all;

    public List<IMGroupInfoMeta> getAll() {
        return all;
    }

    public void setAll(List<IMGroupInfoMeta> all) {
        this.all = all;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
