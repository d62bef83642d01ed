package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 新建的群（/im/group_create 的 res）
 */
public class IMGroupCreateMeta implements Serializable {

    private String id;
    /**
     * 群 id（进入群设置用）
     */
    private String group_id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getGroup_id() {
        return group_id;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
