/*
 * Carries one interest tag, an id and a display name, as a serializable bean; the profile
 * interests adapter reads only the name.
 */
package com.ixtelor.ejj.module.user.info.model;

import java.io.Serializable;

/**
 * 用户兴趣标签
 */
public class Option implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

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
}
