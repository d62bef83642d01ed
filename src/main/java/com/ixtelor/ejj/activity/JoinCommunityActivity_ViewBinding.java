/*
 * Assigns JoinCommunityActivity's layout_href from a root view and clears it again on unbind. By
 * default the root is the activity's window decor view. It keeps the target only until unbind, so
 * a second unbind throws.
 */
package com.ixtelor.ejj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class JoinCommunityActivity_ViewBinding implements Unbinder {
  private JoinCommunityActivity target;

  @UiThread
  public JoinCommunityActivity_ViewBinding(JoinCommunityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinCommunityActivity_ViewBinding(JoinCommunityActivity target, View source) {
    this.target = target;

    // Throws if no view with this id exists under source, and the message names the field.
    target.layout_href = Utils.findRequiredView(source, R.id.layout_href, "field 'layout_href'");
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinCommunityActivity target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_href = null;
  }
}
