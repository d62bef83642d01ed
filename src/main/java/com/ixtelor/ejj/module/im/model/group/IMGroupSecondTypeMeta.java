/*
 * Serializable result of picking a group type: the chosen subcategory's id and name, its parent
 * category's id and name, and a default avatar taken from that parent. Because the parent fields
 * sit on the child, a caller can show or submit the choice from this one object without walking
 * the GroupTypeMeta tree again.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群的小类（选群类型的结果）
 */
public class IMGroupSecondTypeMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String parent_id; // 大类 Id
    private String parent_name; // 大类名称
    private String defaultTypeAvatar; // 该类群的默认头像（来自大类）

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getParent_name() {
        return parent_name;
    }

    public void setParent_name(String parent_name) {
        this.parent_name = parent_name;
    }

    public String getDefaultTypeAvatar() {
        return defaultTypeAvatar;
    }

    public void setDefaultTypeAvatar(String defaultTypeAvatar) {
        this.defaultTypeAvatar = defaultTypeAvatar;
    }
}
