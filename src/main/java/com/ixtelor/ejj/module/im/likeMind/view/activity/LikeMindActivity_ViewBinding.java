/*
 * Binds LikeMindActivity's tab bar and its two list views by id, and clears those fields again in
 * unbind.
 */
package com.ixtelor.ejj.module.im.likeMind.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class LikeMindActivity_ViewBinding implements Unbinder {
  private LikeMindActivity target;

  @UiThread
  public LikeMindActivity_ViewBinding(LikeMindActivity target) {
    // The one-argument form searches the activity's decor view, so the content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LikeMindActivity_ViewBinding(LikeMindActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of another type.
    target.rgType = Utils.findRequiredViewAsType(source, R.id.layout_type, "field 'rgType'", TabLayout.class);
    target.rvGroupList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvGroupList'", LRecyclerView.class);
    target.rvPersonList = Utils.findRequiredViewAsType(source, R.id.rv_person_list, "field 'rvPersonList'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LikeMindActivity target = this.target;
    // A second unbind throws. Clearing target first marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rgType = null;
    target.rvGroupList = null;
    target.rvPersonList = null;
  }
}
