package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;

/**
 * 群二级分类（带所属一级分类）
 */
public class IMGroupSecondTypeMeta implements Serializable {

    private String id;
    private String name;
    private String parent_id;
    private String parent_name;
    /**
     * 所属一级分类的默认群头像
     */
    private String defaultTypeAvatar;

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
