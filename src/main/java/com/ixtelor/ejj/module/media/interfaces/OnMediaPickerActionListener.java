/*
 * Optional media picker callbacks; both do nothing, so subclasses override only what they need.
 */
package com.ixtelor.ejj.module.media.interfaces;

import com.base.model.MFile;

import java.util.List;

public abstract class OnMediaPickerActionListener {

    public void onCustomAddClick(int requestCode) {}

    public void onMediaDataChange(List<MFile> files) {}
}
