/*
 * Assigns the activity's two tab TextViews and its LRecyclerView by id from a view tree, and nulls
 * them on unbind. A lookup throws at once if an id is absent or its view has a different type.
 */
package com.ixtelor.ejj.module.im.visitor.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Fills VisitorAndRecommendActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class VisitorAndRecommendActivity_ViewBinding implements Unbinder {
  private VisitorAndRecommendActivity target;

  @UiThread
  public VisitorAndRecommendActivity_ViewBinding(VisitorAndRecommendActivity target) {
    // The one-argument form searches the window's decor view, which holds the layout only after
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VisitorAndRecommendActivity_ViewBinding(VisitorAndRecommendActivity target, View source) {
    this.target = target;

    target.tv_tab_visitor = Utils.findRequiredViewAsType(source, R.id.tv_tab_visitor, "field 'tv_tab_visitor'", TextView.class);
    target.tv_tab_recommend = Utils.findRequiredViewAsType(source, R.id.tv_tab_recommend, "field 'tv_tab_recommend'", TextView.class);
    target.lrv_list = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'lrv_list'", LRecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    VisitorAndRecommendActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind throw instead of repeating the work.
    this.target = null;

    target.tv_tab_visitor = null;
    target.tv_tab_recommend = null;
    target.lrv_list = null;
  }
}
