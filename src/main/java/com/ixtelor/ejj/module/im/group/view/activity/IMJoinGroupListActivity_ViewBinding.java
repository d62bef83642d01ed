/*
 * Binds the group list screen's views to the activity's fields and clears them again. The
 * constructors look up each id in the source view with ButterKnife's findRequired helpers, which
 * throw if a view is absent or has the wrong type. unbind nulls those same fields, so the activity
 * stops holding them. Binding must happen once the layout is in place, and unbind may run only
 * once.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IMJoinGroupListActivity_ViewBinding implements Unbinder {
  private IMJoinGroupListActivity target;

  @UiThread
  public IMJoinGroupListActivity_ViewBinding(IMJoinGroupListActivity target) {
    // The window's decor view is the search root, so any id in the window is found, provided
    // setContentView ran before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMJoinGroupListActivity_ViewBinding(IMJoinGroupListActivity target, View source) {
    this.target = target;

    // This field is bound as a plain View with no cast, so any widget type at this id is accepted.
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.tvSearchGroupNone = Utils.findRequiredViewAsType(source, R.id.tv_search_group_none, "field 'tvSearchGroupNone'", TextView.class);
    target.rgGroupType = Utils.findRequiredViewAsType(source, R.id.layout_group_type, "field 'rgGroupType'", TabLayout.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_group_list, "field 'rvList'", LRecyclerView.class);
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_search_group_result, "field 'rvSearchList'", RecyclerView.class);
    target.searchResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_search_root, "field 'searchResultRootView'", FrameLayout.class);
    target.secondTypeRoot = Utils.findRequiredViewAsType(source, R.id.second_type_root, "field 'secondTypeRoot'", LinearLayout.class);
    target.scSecondType = Utils.findRequiredViewAsType(source, R.id.scroll_group_type_second, "field 'scSecondType'", HorizontalScrollView.class);
    target.layoutError = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layoutError'", LinearLayout.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.img_error, "field 'imgError'", ImageView.class);
    target.tvError = Utils.findRequiredViewAsType(source, R.id.tv_error, "field 'tvError'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMJoinGroupListActivity target = this.target;
    // A second unbind throws rather than silently passing, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so this binding no longer
    // holds the activity.
    this.target = null;

    target.layout_search = null;
    target.tvSearchGroupNone = null;
    target.rgGroupType = null;
    target.rvList = null;
    target.rvSearchList = null;
    target.searchResultRootView = null;
    target.secondTypeRoot = null;
    target.scSecondType = null;
    target.layoutError = null;
    target.imgError = null;
    target.tvError = null;
  }
}
