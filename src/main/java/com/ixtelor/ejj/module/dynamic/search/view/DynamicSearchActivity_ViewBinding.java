/*
 * Finds the required rv_dynamic view by id, under the activity's decor view by default, and stores
 * it in the activity's field; unbind clears that field and the stored activity.
 */
package com.ixtelor.ejj.module.dynamic.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class DynamicSearchActivity_ViewBinding implements Unbinder {
  private DynamicSearchActivity target;

  @UiThread
  public DynamicSearchActivity_ViewBinding(DynamicSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicSearchActivity_ViewBinding(DynamicSearchActivity target, View source) {
    this.target = target;

    target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicSearchActivity target = this.target;
    // A second unbind throws because the first one already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_dynamic = null;
  }
}
