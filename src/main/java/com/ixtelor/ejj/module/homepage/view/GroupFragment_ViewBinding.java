/*
 * Binds GroupFragment's two radio buttons from a root view the caller supplies, and clears them
 * again on unbind.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds GroupFragment's annotated fields to their views, and clears them again in unbind.
 */
public class GroupFragment_ViewBinding implements Unbinder {
  private GroupFragment target;

  /**
   * There is no single-argument constructor here, since a fragment has no window of its own. The
   * caller passes the view to search.
   */
  @UiThread
  public GroupFragment_ViewBinding(GroupFragment target, View source) {
    this.target = target;

    target.rb_recommend = Utils.findRequiredViewAsType(source, R.id.rb_recommend, "field 'rb_recommend'", RadioButton.class);
    target.rb_mine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rb_mine'", RadioButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rb_recommend = null;
    target.rb_mine = null;
  }
}
