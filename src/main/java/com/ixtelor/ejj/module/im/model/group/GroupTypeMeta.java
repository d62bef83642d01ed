/*
 * Serializable node of the group-type filter tree: each entry has an id and a name, and a category
 * nests its subcategories in sons, which holds the same type. The selected flag is plain mutable
 * state set by the caller.
 */
package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 找群页的群类型筛选（大类带小类 sons）
 */
public class GroupTypeMeta implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Null until set, since the field has no initializer; nesting is not limited to two levels by
     * this type.
     */
    private List<GroupTypeMeta> sons;
    private boolean selected;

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

    public List<GroupTypeMeta> getSons() {
        return sons;
    }

    public void setSons(List<GroupTypeMeta> sons) {
        this.sons = sons;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
