/*
 * Describes a selectable entry that may hold nested sub-options, with equality declared explicitly
 * for comparing and looking up options.
 */
package com.base.model;

import java.util.List;

public interface IPickerOption {

    String getId();

    String getName();

    boolean isSelected();

    void setSelected(boolean select);

    List<? extends IPickerOption> getSub();

    boolean isHasSub();

    @Override
    boolean equals(Object o);

    @Override
    int hashCode();
}
