/*
 * Serializable bean holding the single value returned when a group is created, the new group's id,
 * read and written through plain accessors.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 建群结果：新群的 Id
 */
public class IMGroupCreateMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
