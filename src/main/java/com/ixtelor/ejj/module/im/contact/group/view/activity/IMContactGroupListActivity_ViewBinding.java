/*
 * Connects the activity's annotated view fields to views looked up by id, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as the lookup root, so it
 * needs the activity's content view to be set first. searchTitleView, searchEdit and
 * tvSearchCancel are not set here, because initView fills them from the inflated search title bar.
 */
package com.ixtelor.ejj.module.im.contact.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMContactGroupListActivity_ViewBinding implements Unbinder {
  private IMContactGroupListActivity target;

  @UiThread
  public IMContactGroupListActivity_ViewBinding(IMContactGroupListActivity target) {
    // Delegates so that both constructors bind from one root view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMContactGroupListActivity_ViewBinding(IMContactGroupListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or the view has another type, so
    // layout changes must keep these ids and types.
    target.llRootGroupNone = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_none, "field 'llRootGroupNone'", LinearLayout.class);
    target.llRootGroupList = Utils.findRequiredViewAsType(source, R.id.ll_root_mate_list, "field 'llRootGroupList'", LinearLayout.class);
    target.flRootSearchGroup = Utils.findRequiredViewAsType(source, R.id.fl_root_search_mate, "field 'flRootSearchGroup'", FrameLayout.class);
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.rvGroup = Utils.findRequiredViewAsType(source, R.id.rv_mate, "field 'rvGroup'", RecyclerView.class);
    target.tvSearchGroupNone = Utils.findRequiredViewAsType(source, R.id.tv_search_mate_none, "field 'tvSearchGroupNone'", TextView.class);
    target.rvSearchGroup = Utils.findRequiredViewAsType(source, R.id.rv_search_mate, "field 'rvSearchGroup'", RecyclerView.class);
    target.btnCheckGroup = Utils.findRequiredViewAsType(source, R.id.btn_check_group, "field 'btnCheckGroup'", TextView.class);
    target.btnCheckInterest = Utils.findRequiredViewAsType(source, R.id.btn_check_interest, "field 'btnCheckInterest'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMContactGroupListActivity target = this.target;
    // A second unbind is rejected, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it no longer needs
    // them.
    target.llRootGroupNone = null;
    target.llRootGroupList = null;
    target.flRootSearchGroup = null;
    target.layout_search = null;
    target.rvGroup = null;
    target.tvSearchGroupNone = null;
    target.rvSearchGroup = null;
    target.btnCheckGroup = null;
    target.btnCheckInterest = null;
  }
}
