/*
 * Binds the NeighborhoodFragment's search box, cancel button, parent, child and search
 * RecyclerViews, the child list's swipe-refresh wrapper and the share entry from the fragment's
 * root view. unbind releases them again. A second unbind throws, because the first call nulls the
 * stored target.
 */
package com.ixtelor.ejj.module.neighborhood.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

public class NeighborhoodFragment_ViewBinding implements Unbinder {
  private NeighborhoodFragment target;

  @UiThread
  public NeighborhoodFragment_ViewBinding(NeighborhoodFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType both looks up the id and checks the view's type. Changing edt_input
    // in the layout to another widget class therefore makes binding fail at this point.
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", CleanEditText.class);
    target.layout_cancel = Utils.findRequiredView(source, R.id.layout_cancel, "field 'layout_cancel'");
    target.rv_parent = Utils.findRequiredViewAsType(source, R.id.rv_parent, "field 'rv_parent'", RecyclerView.class);
    target.srl_child = Utils.findRequiredViewAsType(source, R.id.srl_child, "field 'srl_child'", SwipeRefreshLayout.class);
    target.rv_child = Utils.findRequiredViewAsType(source, R.id.rv_child, "field 'rv_child'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.layout_share = Utils.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NeighborhoodFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind hits the null check above instead
    // of nulling the fields twice.
    this.target = null;

    target.edt_input = null;
    target.layout_cancel = null;
    target.rv_parent = null;
    target.srl_child = null;
    target.rv_child = null;
    target.rv_search = null;
    target.layout_share = null;
  }
}
