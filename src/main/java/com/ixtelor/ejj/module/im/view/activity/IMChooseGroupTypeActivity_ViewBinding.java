/*
 * ButterKnife binding for IMChooseGroupTypeActivity: the constructors fill rvList from a view
 * tree, and unbind clears it again; unbind may run only once.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMChooseGroupTypeActivity_ViewBinding implements Unbinder {
  private IMChooseGroupTypeActivity target;

  @UiThread
  public IMChooseGroupTypeActivity_ViewBinding(IMChooseGroupTypeActivity target) {
    // Uses the window's decor view as the search root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMChooseGroupTypeActivity_ViewBinding(IMChooseGroupTypeActivity target, View source) {
    this.target = target;

    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_group_type, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMChooseGroupTypeActivity target = this.target;
    // A second unbind call fails here because target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvList = null;
  }
}
