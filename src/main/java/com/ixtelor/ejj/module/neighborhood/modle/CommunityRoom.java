/*
 * One class serves as each level of a community's area, building and unit tree. A level's children
 * sit in buildings or units, and selected marks the entry picked in a filter list. It is
 * Serializable, so whole subtrees can travel in intent extras.
 */
package com.ixtelor.ejj.module.neighborhood.modle;

import java.io.Serializable;
import java.util.List;

/**
 * 小区的区域、楼栋、单元
 */
public class CommunityRoom implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * selected is a plain UI flag with no link to the child lists. Selecting a building does not
     * touch its units.
     */
    private boolean selected;
    private List<CommunityRoom> buildings; // 区域下的楼栋
    private List<CommunityRoom> units; // 楼栋下的单元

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

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<CommunityRoom> getBuildings() {
        return buildings;
    }

    public void setBuildings(List<CommunityRoom> buildings) {
        this.buildings = buildings;
    }

    public List<CommunityRoom> getUnits() {
        return units;
    }

    public void setUnits(List<CommunityRoom> units) {
        this.units = units;
    }
}
