/*
 * Describes one publish-page choice that can nest sub-options, carry price-display flags and track
 * its own selection. Selection lives in the selected field, and setSelected mirrors it onto an
 * attached CheckBox so the on-screen box and the model stay in step. Two options are equal when
 * both id and name match, and hashCode is built from the same pair.
 */
package com.ixtelor.ejj.module.dynamic.publish.model;

import android.widget.CheckBox;
import com.alibaba.fastjson.annotation.JSONField;
import com.base.model.IPickerOption;
import java.io.Serializable;
import java.util.List;

/**
 * 发布选项：标签、可见范围、交易方式、求解人等
 */
public class Option implements Serializable, IPickerOption {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String hashName; // 带#的标签名称
    private List<Option> sub; // 子选项
    private boolean hasPrice; // 交易方式：显示现价
    private boolean hasPriceMarket; // 交易方式：显示原价
    private boolean showRmb; // 交易方式：以人民币计价
    private boolean showBonus; // 交易方式：以积分计价

    private boolean selected;
    /**
     * 发布页上显示该选项的复选框；选中状态变化时同步它的勾选。
     */
    private transient CheckBox checkBox;

    @Override
    public boolean isSelected() {
        return selected;
    }

    @Override
    public void setSelected(boolean selected) {
        this.selected = selected;
        // Only touches the box when its state differs from the new value. With no box attached,
        // only the field changes.
        if (checkBox != null && checkBox.isChecked() != selected) {
            checkBox.setChecked(selected);
        }
    }

    /**
     * The annotation keeps fastjson from treating the box as a JSON property in either direction.
     * Because the field is also transient, Java serialization skips it too, so a deserialized
     * option has no box attached.
     */
    @JSONField(serialize = false, deserialize = false)
    public void setCheckBox(CheckBox checkBox) {
        this.checkBox = checkBox;
    }

    @Override
    public boolean isHasSub() {
        // A null list and an empty list both count as having no sub-options.
        return sub != null && !sub.isEmpty();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Option that = (Option) o;
        return (id == null ? that.id == null : id.equals(that.id))
                && (name == null ? that.name == null : name.equals(that.name));
    }

    @Override
    public int hashCode() {
        // Example: a null id and a null name give 0. Otherwise the id's hash is multiplied by 31
        // before the name's hash is added, matching the two fields that equals compares.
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

    public String getHashName() {
        return hashName;
    }

    public void setHashName(String hashName) {
        this.hashName = hashName;
    }

    public List<Option> getSub() {
        return sub;
    }

    public void setSub(List<Option> sub) {
        this.sub = sub;
    }

    public boolean isHasPrice() {
        return hasPrice;
    }

    public void setHasPrice(boolean hasPrice) {
        this.hasPrice = hasPrice;
    }

    public boolean isHasPriceMarket() {
        return hasPriceMarket;
    }

    public void setHasPriceMarket(boolean hasPriceMarket) {
        this.hasPriceMarket = hasPriceMarket;
    }

    public boolean isShowRmb() {
        return showRmb;
    }

    public void setShowRmb(boolean showRmb) {
        this.showRmb = showRmb;
    }

    public boolean isShowBonus() {
        return showBonus;
    }

    public void setShowBonus(boolean showBonus) {
        this.showBonus = showBonus;
    }
}
