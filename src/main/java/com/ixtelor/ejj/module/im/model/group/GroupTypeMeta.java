package com.ixtelor.ejj.module.im.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 群列表分类（一级分类带二级分类 sons）
 */
public class GroupTypeMeta implements Serializable {

    private String id;
    private String name;
    private List<GroupTypeMeta> sons;
    private boolean isSelected;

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
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
