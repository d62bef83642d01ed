/*
 * Binds OptionListActivity's rv_option and layout_sure fields to the views with matching ids in
 * its layout, and nulls them again on unbind.
 */
package com.ixtelor.ejj.module.options.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class OptionListActivity_ViewBinding implements Unbinder {
  private OptionListActivity target;

  @UiThread
  public OptionListActivity_ViewBinding(OptionListActivity target) {
    // Searches from the window's decor view, so the whole activity layout is covered.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OptionListActivity_ViewBinding(OptionListActivity target, View source) {
    this.target = target;

    // findRequiredView throws with the quoted field name if the id is absent from the layout.
    target.rv_option = Utils.findRequiredViewAsType(source, R.id.rv_option, "field 'rv_option'", RecyclerView.class);
    target.layout_sure = Utils.findRequiredView(source, R.id.layout_sure, "field 'layout_sure'");
  }

  @Override
  @CallSuper
  public void unbind() {
    OptionListActivity target = this.target;
    // A second unbind is an error, because the first one clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_option = null;
    target.layout_sure = null;
  }
}
