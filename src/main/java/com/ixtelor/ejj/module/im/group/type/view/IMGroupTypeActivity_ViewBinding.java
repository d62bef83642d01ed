package com.ixtelor.ejj.module.im.group.type.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Finds the activity's tips view and root layout in a source view and stores them in its fields;
 * unbind sets both fields to null and allows only one call.
 */
public class IMGroupTypeActivity_ViewBinding implements Unbinder {
  private IMGroupTypeActivity target;

  @UiThread
  public IMGroupTypeActivity_ViewBinding(IMGroupTypeActivity target) {
    // With no source given, views are searched in the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupTypeActivity_ViewBinding(IMGroupTypeActivity target, View source) {
    this.target = target;

    // Each lookup fails when the id is missing from the layout instead of leaving the field null.
    target.tv_tips = Utils.findRequiredView(source, R.id.tv_tips, "field 'tv_tips'");
    target.layout_type_root = Utils.findRequiredViewAsType(source, R.id.layout_type_root, "field 'layout_type_root'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupTypeActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_tips = null;
    target.layout_type_root = null;
  }
}
