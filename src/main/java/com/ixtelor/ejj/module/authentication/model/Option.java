/*
 * Serializable picker entry with an id, a name, a selected flag and an optional nested list of
 * sub-options, so one type serves a tree of choices. isHasSub overrides IPickerOption. Equality
 * and hashing use only id and name, so the selected flag and the children have no effect on
 * lookups such as List.indexOf or set membership.
 */
package com.ixtelor.ejj.module.authentication.model;

import com.base.model.IPickerOption;
import java.io.Serializable;
import java.util.List;

/**
 * 选项：性别、楼栋、房间、职位、党派等
 */
public class Option implements Serializable, IPickerOption {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private boolean selected;
    private List<Option> sub; // 子选项
    private boolean hasSub; // 是否有子选项（楼栋的单元、单元的房间稍后加载）
    private boolean showBranch; // 是否显示党支部

    public Option() {
    }

    @Override
    public boolean isHasSub() {
        return hasSub;
    }

    public void setHasSub(boolean hasSub) {
        this.hasSub = hasSub;
    }

    /**
     * Two options are the same when id and name match.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Option that = (Option) o;
        // Each field is compared null-safely: two options with null ids and equal names are equal,
        // while selected, sub, hasSub and showBranch are ignored.
        return (id == null ? that.id == null : id.equals(that.id))
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Consistent with equals because it uses the same two fields; for example, a null id and
        // the name "A" give 31*0+65 = 65.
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
}
