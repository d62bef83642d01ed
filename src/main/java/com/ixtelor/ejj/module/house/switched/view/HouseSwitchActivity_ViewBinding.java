/*
 * Looks up HouseSwitchActivity's house list, two layout containers and title text, writes them
 * into its fields, and nulls them again on unbind.
 */
package com.ixtelor.ejj.module.house.switched.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds HouseSwitchActivity's annotated fields to their views, and clears them again in unbind.
 */
public class HouseSwitchActivity_ViewBinding implements Unbinder {
  private HouseSwitchActivity target;

  @UiThread
  public HouseSwitchActivity_ViewBinding(HouseSwitchActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HouseSwitchActivity_ViewBinding(HouseSwitchActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id throws at bind time with the field name in the
    // message. The typed lookups also cast the view.
    target.rv_house = Utils.findRequiredViewAsType(source, R.id.rv_house, "field 'rv_house'", RecyclerView.class);
    target.layout_create_community = Utils.findRequiredView(source, R.id.layout_create_community, "field 'layout_create_community'");
    target.layout_manage = Utils.findRequiredView(source, R.id.layout_manage, "field 'layout_manage'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseSwitchActivity target = this.target;
    // Calling unbind twice throws, since target is cleared before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_house = null;
    target.layout_create_community = null;
    target.layout_manage = null;
    target.tv_title = null;
  }
}
