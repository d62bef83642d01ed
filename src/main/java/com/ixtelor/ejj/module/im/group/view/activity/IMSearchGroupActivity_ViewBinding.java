/*
 * Binds the search screen's input box, cancel button and result list to the activity's fields, and
 * nulls them on unbind. Each view must exist with the expected type, or binding throws.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

public class IMSearchGroupActivity_ViewBinding implements Unbinder {
  private IMSearchGroupActivity target;

  @UiThread
  public IMSearchGroupActivity_ViewBinding(IMSearchGroupActivity target) {
    // The window's decor view is searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMSearchGroupActivity_ViewBinding(IMSearchGroupActivity target, View source) {
    this.target = target;

    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    target.layout_cancel_search = Utils.findRequiredViewAsType(source, R.id.layout_cancel_search, "field 'layout_cancel_search'", TextView.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_list_group_search, "field 'rvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSearchGroupActivity target = this.target;
    // Unbinding twice throws, so the binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.layout_cancel_search = null;
    target.rvList = null;
  }
}
