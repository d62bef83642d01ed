/*
 * Looks up the three annotated views of BonusPointPayActivity and writes them into its fields,
 * then nulls the same fields again on unbind.
 */
package com.ixtelor.ejj.module.dynamic.pay.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

/**
 * Binds BonusPointPayActivity's annotated fields to their views, and clears them again in unbind.
 */
public class BonusPointPayActivity_ViewBinding implements Unbinder {
  private BonusPointPayActivity target;

  @UiThread
  public BonusPointPayActivity_ViewBinding(BonusPointPayActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusPointPayActivity_ViewBinding(BonusPointPayActivity target, View source) {
    this.target = target;

    // Each lookup is required: a layout without the id makes Butter Knife throw at bind time,
    // naming the field in the message. The typed variant also casts the view to the given class.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusPointPayActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target before clearing the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.layout_cancel_search = null;
    target.rv_search = null;
  }
}
