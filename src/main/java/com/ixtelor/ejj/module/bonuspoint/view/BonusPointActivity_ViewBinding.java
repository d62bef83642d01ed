/*
 * Connects BonusPointActivity's six view fields to views found by id, in the activity's decor view
 * unless another source view is given. The header text and the list are looked up with their
 * concrete types, TextView and LRecyclerView. The three action areas and the empty-state view stay
 * plain Views. unbind sets every field back to null and clears target first, so a second unbind
 * throws IllegalStateException instead of running again.
 */
package com.ixtelor.ejj.module.bonuspoint.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class BonusPointActivity_ViewBinding implements Unbinder {
  private BonusPointActivity target;

  @UiThread
  public BonusPointActivity_ViewBinding(BonusPointActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the content layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BonusPointActivity_ViewBinding(BonusPointActivity target, View source) {
    this.target = target;

    target.tv_bonus_point = Utils.findRequiredViewAsType(source, R.id.tv_bonus_point, "field 'tv_bonus_point'", TextView.class);
    target.layout_earn = Utils.findRequiredView(source, R.id.layout_earn, "field 'layout_earn'");
    target.layout_make = Utils.findRequiredView(source, R.id.layout_make, "field 'layout_make'");
    target.layout_spend = Utils.findRequiredView(source, R.id.layout_spend, "field 'layout_spend'");
    target.rv_bonus_point = Utils.findRequiredViewAsType(source, R.id.rv_bonus_point, "field 'rv_bonus_point'", LRecyclerView.class);
    target.layout_null_data = Utils.findRequiredView(source, R.id.layout_null_data, "field 'layout_null_data'");
  }

  @Override
  @CallSuper
  public void unbind() {
    BonusPointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_bonus_point = null;
    target.layout_earn = null;
    target.layout_make = null;
    target.layout_spend = null;
    target.rv_bonus_point = null;
    target.layout_null_data = null;
  }
}
