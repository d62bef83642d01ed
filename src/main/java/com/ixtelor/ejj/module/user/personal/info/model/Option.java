/*
 * Serves as one entry of a picker, with an optional list of sub-options forming a tree and flags
 * that tell the form which extra fields to offer. isHasSub tells the picker whether an entry opens
 * a further level. Equality and hashing use only id and name, so selected state, children and
 * flags never affect list or set lookups of an option.
 */
package com.ixtelor.ejj.module.user.personal.info.model;

import com.base.model.IPickerOption;
import java.io.Serializable;
import java.util.List;

/**
 * 个人信息选项：民族、党派、学校类型、学历等
 */
public class Option implements Serializable, IPickerOption {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * Not part of equals or hashCode, so toggling it keeps an option findable in hashed sets and
     * lists.
     */
    private boolean selected;
    private List<Option> sub; // 子选项
    private boolean showBranch; // 是否显示党支部
    private boolean canSearch; // 学校类型：学校可搜索
    private boolean showMajor; // 学校类型：显示专业
    private boolean showEducation; // 学校类型：显示学历

    public Option() {
    }

    @Override
    public boolean isHasSub() {
        // Null and empty child lists both count as no children, so a leaf may carry either.
        return sub != null && !sub.isEmpty();
    }

    /**
     * Two options are the same when id and name match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Uses getClass instead of instanceof, so a subclass instance never equals an Option.
        if (o == null || getClass() != o.getClass()) return false;
        Option that = (Option) o;
        // Each side is null-aware: two options with null ids and the same name are equal.
        return (id == null ? that.id == null : id.equals(that.id))
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Matches equals by hashing the same two fields; with id null and name "A" the result is
        // 31 × 0 + 65 = 65.
        return 31 * (id == null ? 0 : id.hashCode()) + (name == null ? 0 : name.hashCode());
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

    public List<Option> getSub() {
        return sub;
    }

    public void setSub(List<Option> sub) {
        this.sub = sub;
    }

    public boolean isShowBranch() {
        return showBranch;
    }

    public void setShowBranch(boolean showBranch) {
        this.showBranch = showBranch;
    }

    public boolean isCanSearch() {
        return canSearch;
    }

    public void setCanSearch(boolean canSearch) {
        this.canSearch = canSearch;
    }

    public boolean isShowMajor() {
        return showMajor;
    }

    public void setShowMajor(boolean showMajor) {
        this.showMajor = showMajor;
    }

    public boolean isShowEducation() {
        return showEducation;
    }

    public void setShowEducation(boolean showEducation) {
        this.showEducation = showEducation;
    }
}
