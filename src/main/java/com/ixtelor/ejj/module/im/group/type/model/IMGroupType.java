/*
 * Models a two-level tree of group types: a top-level type lists its children in sub, and each
 * child points back to its parent through father. Along with the data fields it carries a UI
 * selection flag and an optional arrow view. setSelected and setImg_arrow_parent both call
 * refreshArrow, so the arrow matches the flag whichever of the two is set first. Two instances are
 * equal only by id.
 */
package com.ixtelor.ejj.module.im.group.type.model;

import android.view.View;
import android.widget.ImageView;
import com.alibaba.fastjson.annotation.JSONField;
import java.io.Serializable;
import java.util.List;

/**
 * 群类型：大类带小类 sub，小类带大类 father
 */
public class IMGroupType implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String icon;
    private IMGroupType father; // 所属大类
    private List<IMGroupType> sub; // 小类

    /**
     * The selection lives on the model, so adapters read it straight from the item while binding.
     */
    private boolean selected;
    /**
     * 大类格子上的箭头：选中的大类显示，指向下面展开的小类
     */
    private transient ImageView img_arrow_parent;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
        // Repaints the attached arrow, if there is one, as soon as the flag changes.
        refreshArrow();
    }

    /**
     * Keeps fastjson from treating the view setter as a JSON property. The field is also
     * transient, so Java serialization leaves it out too.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setImg_arrow_parent(ImageView img_arrow_parent) {
        this.img_arrow_parent = img_arrow_parent;
        refreshArrow();
    }

    /**
     * This does nothing until a view is attached. The arrow uses INVISIBLE rather than GONE, so it
     * keeps its space and the cell does not shift when selection moves.
     */
    private void refreshArrow() {
        if (img_arrow_parent != null) {
            img_arrow_parent.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        IMGroupType that = (IMGroupType) o;
        // A null id never equals another instance. Two types with id "3" are equal even if their
        // names differ, and two types with null ids are equal only when they are the same object.
        return id != null && id.equals(that.id);
    }

    @Override
    public int hashCode() {
        // A null id hashes to 0, which stays consistent with equals.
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

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public IMGroupType getFather() {
        return father;
    }

    public void setFather(IMGroupType father) {
        this.father = father;
    }

    public List<IMGroupType> getSub() {
        return sub;
    }

    public void setSub(List<IMGroupType> sub) {
        this.sub = sub;
    }
}
