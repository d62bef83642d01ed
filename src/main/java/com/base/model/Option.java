/*
 * One selectable item for a single-level picker, such as a year or month, implementing
 * IPickerOption with a fixed id and name and a mutable selected flag. It never has children:
 * getSub returns null and isHasSub returns false. Equality and hashing both use the id, and fall
 * back to the name only when the id is null, so two separately built items with the same id count
 * as the same item.
 */
package com.base.model;

import java.util.List;

/**
 * 选择项（一级选择器用，如年份、月份）
 */
public class Option implements IPickerOption {

    private final String id;
    private final String name;
    private boolean isSelected;

    public Option(String id, String name, boolean isSelected) {
        this.id = id;
        this.name = name;
        this.isSelected = isSelected;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean select) {
        this.isSelected = select;
    }

    /**
     * 只有一级，没有下一级
     */
    @Override
    public List<Option> getSub() {
        return null;
    }

    @Override
    public boolean isHasSub() {
        return false;
    }

    /**
     * id 相同即同一项（id 为空时比较名称）
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Option option = (Option) o;
        if (id != null) {
            // An item with an id never equals one without an id, even when the names match. For
            // example, (null, "2024") equals (null, "2024") but not ("1", "2024").
            return id.equals(option.id);
        }
        return option.id == null && (name != null ? name.equals(option.name) : option.name == null);
    }

    @Override
    public int hashCode() {
        // Mirrors equals: the id's hash when there is an id, else the name's hash, else 0, so
        // equal items hash alike.
        return id != null ? id.hashCode() : (name != null ? name.hashCode() : 0);
    }
}
