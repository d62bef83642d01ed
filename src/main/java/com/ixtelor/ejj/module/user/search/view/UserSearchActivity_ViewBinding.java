/*
 * Finds the search box, cancel control, user list and submit control in the activity, stores them
 * on its fields, and nulls them again on unbind. The one-argument constructor searches the
 * window's decor view, so the content layout must already be set.
 */
package com.ixtelor.ejj.module.user.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

public class UserSearchActivity_ViewBinding implements Unbinder {
  private UserSearchActivity target;

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSearchActivity_ViewBinding(UserSearchActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view is of the wrong class.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
    target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSearchActivity target = this.target;
    // A second unbind throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_search = null;
    target.layout_cancel_search = null;
    target.rv_user = null;
    target.layout_submit = null;
  }
}
