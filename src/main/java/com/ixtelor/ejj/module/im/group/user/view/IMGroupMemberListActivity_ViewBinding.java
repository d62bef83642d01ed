/*
 * Finds the four views behind the activity's annotated fields by their ids and assigns them to
 * those fields, then clears them again in unbind. The one-argument constructor searches from the
 * window's decor view, so the content view must already be set when binding happens.
 */
package com.ixtelor.ejj.module.im.group.user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

public class IMGroupMemberListActivity_ViewBinding implements Unbinder {
  private IMGroupMemberListActivity target;

  @UiThread
  public IMGroupMemberListActivity_ViewBinding(IMGroupMemberListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupMemberListActivity_ViewBinding(IMGroupMemberListActivity target, View source) {
    this.target = target;

    // Each required lookup throws an exception naming the field when the id is missing or the view
    // has another type.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
    target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupMemberListActivity target = this.target;
    // The target is cleared first, so a second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.layout_cancel_search = null;
    target.rv_member = null;
    target.rv_search = null;
  }
}
