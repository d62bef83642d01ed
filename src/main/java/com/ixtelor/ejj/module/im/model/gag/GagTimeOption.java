package com.ixtelor.ejj.module.im.model.gag;

import com.base.model.IPickerOption;

import java.util.List;

/**
 * 禁言时长选项（选择器用，id 为接口的 minuteKind）
 */
public class GagTimeOption implements IPickerOption {

    private String id;
    private String name;
    private boolean isSelected;

    /**
     * 只有一级
     */
    @Override
    public List<GagTimeOption> getSub() {
        return null;
    }

    @Override
    public boolean isHasSub() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        GagTimeOption option = (GagTimeOption) o;
        return id != null ? id.equals(option.id) : option.id == null;
    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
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
        return isSelected;
    }

    public void setSelected(boolean selected) {
        this.isSelected = selected;
    }

}
