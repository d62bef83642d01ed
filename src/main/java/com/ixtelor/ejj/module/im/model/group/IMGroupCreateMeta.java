package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 新增群 - 返回的群
 */
public class IMGroupCreateMeta implements Serializable {

    /**
     * Id of the group just created; the create screen opens the group info screen with it.
     */
    String group_id;

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }
}
