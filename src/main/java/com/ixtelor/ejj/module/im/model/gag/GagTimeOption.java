/*
 * Serves as one mute-duration choice in a picker. Equality and the hash code depend only on id, so
 * contains, indexOf and hash sets match options by id alone, whatever their name or selected
 * state.
 */
package com.ixtelor.ejj.module.im.model.gag;

import com.base.model.IPickerOption;
import java.io.Serializable;
import java.util.List;

/**
 * 禁言时长选项（id 为时长档位的序号）
 */
public class GagTimeOption implements Serializable, IPickerOption {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Left out of equals and hashCode, so toggling selection never changes how an option matches
     * or hashes.
     */
    private boolean selected;

    /**
     * 时长没有下一级
     */
    @Override
    public List<GagTimeOption> getSub() {
        // Returns null rather than an empty list, in line with isHasSub returning false.
        return null;
    }

    @Override
    public boolean isHasSub() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        GagTimeOption that = (GagTimeOption) o;
        // Example: two options with id "2" are equal even if one is selected and the other is not.
        return id == null ? that.id == null : id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, matching equals, where two null ids count as equal.
        return id == null ? 0 : id.hashCode();
    }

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
}
