/*
 * Looks up the ranking screen's list, "mine" row, avatar and three text views by id, and stores
 * them in the activity's fields. Unbind nulls those same fields so the activity stops holding the
 * views. Both steps share the target field, so each binding can be unbound only once.
 */
package com.ixtelor.ejj.module.point.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Binds PointRankActivity's annotated fields to their views, and clears them again in unbind.
 */
public class PointRankActivity_ViewBinding implements Unbinder {
  private PointRankActivity target;

  @UiThread
  public PointRankActivity_ViewBinding(PointRankActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PointRankActivity_ViewBinding(PointRankActivity target, View source) {
    // Kept so that unbind knows which activity to clear; setting it to null afterwards marks the
    // binding as spent.
    this.target = target;

    // Each lookup throws an exception that names the field if the id is missing or the view has
    // another type. A layout change therefore fails at bind time rather than as a null later.
    target.rv_rank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rv_rank'", LRecyclerView.class);
    target.layout_mine = Utils.findRequiredView(source, R.id.layout_mine, "field 'layout_mine'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    target.tv_rank = Utils.findRequiredViewAsType(source, R.id.tv_rank, "field 'tv_rank'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointRankActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_rank = null;
    target.layout_mine = null;
    target.img_avatar = null;
    target.tv_rank = null;
    target.tv_name = null;
    target.tv_point = null;
  }
}
