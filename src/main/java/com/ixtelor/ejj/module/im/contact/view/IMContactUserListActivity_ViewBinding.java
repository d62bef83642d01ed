/*
 * Connects the contact user-list activity's annotated fields to its views by id, casting each view
 * to its field's type. ButterKnife's required lookups throw at once if an id is missing or a view
 * has the wrong type. The one-argument constructor searches the decor view, so it must run after
 * setContentView, and unbind clears every field and can succeed only once.
 */
package com.ixtelor.ejj.module.im.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills IMContactUserListActivity's bound fields from a view tree and nulls them again in unbind.
 * ButterKnife finds it for the three screens that extend that class.
 */
public class IMContactUserListActivity_ViewBinding implements Unbinder {
  /**
   * Kept so that unbind can reach the fields; null afterwards marks the bindings as cleared.
   */
  private IMContactUserListActivity target;

  @UiThread
  public IMContactUserListActivity_ViewBinding(IMContactUserListActivity target) {
    // The decor view is the search root, so this must run after setContentView, as the activity's
    // onCreate does.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMContactUserListActivity_ViewBinding(IMContactUserListActivity target, View source) {
    this.target = target;

    // No cast is applied because this field is a plain View.
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.ll_root_mate_list = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_list, "field 'll_root_mate_list'", LinearLayout.class);
    target.rv_mate = Utils.findRequiredViewAsType(source, R.id.rv_mate, "field 'rv_mate'", RecyclerView.class);
    target.ll_root_mate_none = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_none, "field 'll_root_mate_none'", LinearLayout.class);
    target.tv_mate_none = Utils.findRequiredViewAsType(source, R.id.tv_mate_none, "field 'tv_mate_none'", TextView.class);
    target.fl_root_search_mate = Utils.findRequiredViewAsType(source, R.id.fl_root_search_mate, "field 'fl_root_search_mate'", FrameLayout.class);
    target.edt_search_mate = Utils.findRequiredViewAsType(source, R.id.edt_search_mate, "field 'edt_search_mate'", EditText.class);
    target.tv_cancel_search_mate = Utils.findRequiredViewAsType(source, R.id.tv_cancel_search_mate, "field 'tv_cancel_search_mate'", TextView.class);
    target.rv_search_mate = Utils.findRequiredViewAsType(source, R.id.rv_search_mate, "field 'rv_search_mate'", RecyclerView.class);
    target.tv_search_mate_none = Utils.findRequiredViewAsType(source, R.id.tv_search_mate_none, "field 'tv_search_mate_none'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IMContactUserListActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.ll_root_mate_list = null;
    target.rv_mate = null;
    target.ll_root_mate_none = null;
    target.tv_mate_none = null;
    target.fl_root_search_mate = null;
    target.edt_search_mate = null;
    target.tv_cancel_search_mate = null;
    target.rv_search_mate = null;
    target.tv_search_mate_none = null;
  }
}
