/*
 * A tag that can be shown plain or with a hash mark, and marked selected in a list. name and
 * hashName stand in for each other in the getters. isAllTag, equals and hashCode read the raw name
 * field instead.
 */
package com.ixtelor.ejj.module.dynamic.model;

import com.base.utils.BaseUtils;

import java.io.Serializable;

/**
 * 动态标签
 */
public class DynamicTag implements Serializable{
    private static final long serialVersionUID = 1L;

    private String name;        // 名称
    private String hashName;    // 带#的标记名称
    private boolean isSelected; // 是否选中

    public DynamicTag() {
    }

    public DynamicTag(String name) {
        this.name = name;
    }

    /**
     * 是否全部标签
     */
    public boolean isAllTag() {
        // Substring match on the raw name, so name must be non-null; any name containing either
        // word counts.
        return name.contains("全部") || name.contains("最新");
    }

    public String getName() {
        // Falls back to hashName and then to an empty string, so it never returns null. With name
        // "a" and hashName "#a" it gives "a".
        if (!BaseUtils.isEmptyString(name)) {
            return name;
        }
        if (!BaseUtils.isEmptyString(hashName)) {
            return hashName;
        }
        return "";
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getHashName() {
        // Mirror of getName: hashName first, then name, then an empty string.
        if (!BaseUtils.isEmptyString(hashName)) {
            return hashName;
        }
        if (!BaseUtils.isEmptyString(name)) {
            return name;
        }
        return "";
    }

    public void setHashName(String hashName) {
        this.hashName = hashName;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DynamicTag that = (DynamicTag) o;
        // Uses the raw name field, not getName's fallback. A null name equals only another null
        // name, and tags that differ only in hashName are equal.
        return name != null ? name.equals(that.name) : that.name == null;
    }

    @Override
    public int hashCode() {
        // Hashes the raw name, using 0 for null, to match equals.
        return name != null ? name.hashCode() : 0;
    }
}
