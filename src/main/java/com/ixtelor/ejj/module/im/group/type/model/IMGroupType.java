package com.ixtelor.ejj.module.im.group.type.model;

import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

/**
 * 群分类（一级分类带子分类 sub，子分类可带父分类 father）
 */
public class IMGroupType implements Serializable {

    private String id;
    private String name;
    private String icon;
    private boolean isSelected;
    private IMGroupType father;
    private List<IMGroupType> sub;

    /**
     * 分类格子里的箭头，选中时显示（指向展开的子分类），不参与序列化
     */
    private transient ImageView img_arrow_parent;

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

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
        refreshArrow();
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

    @JSONField(serialize = false, deserialize = false)
    public ImageView getImg_arrow_parent() {
        return img_arrow_parent;
    }

    @JSONField(serialize = false, deserialize = false)
    public void setImg_arrow_parent(ImageView img_arrow_parent) {
        this.img_arrow_parent = img_arrow_parent;
        refreshArrow();
    }

    private void refreshArrow() {
        if (img_arrow_parent != null) {
            img_arrow_parent.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
