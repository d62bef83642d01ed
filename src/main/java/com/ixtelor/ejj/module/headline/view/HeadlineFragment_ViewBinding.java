/*
 * Connects the annotated view fields of HeadlineFragment to the views of an inflated layout and
 * later releases them. The constructor resolves each field by resource id, and unbind clears them
 * again so the fragment stops holding the views. The two title-bar views the fragment finds itself
 * are not handled here.
 */
package com.ixtelor.ejj.module.headline.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class HeadlineFragment_ViewBinding implements Unbinder {
  private HeadlineFragment target;

  @UiThread
  public HeadlineFragment_ViewBinding(HeadlineFragment target, View source) {
    this.target = target;

    target.layout_title_bar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'layout_title_bar'");
    target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);
    target.layout_type_manager = Utils.findRequiredView(source, R.id.layout_type_manager, "field 'layout_type_manager'");
    target.layout_back_type_manager = Utils.findRequiredViewAsType(source, R.id.layout_back_type_manager, "field 'layout_back_type_manager'", TextView.class);
    target.rv_type_mine = Utils.findRequiredViewAsType(source, R.id.rv_type_mine, "field 'rv_type_mine'", RecyclerView.class);
    target.rv_type_recommend = Utils.findRequiredViewAsType(source, R.id.rv_type_recommend, "field 'rv_type_recommend'", RecyclerView.class);
    target.layout_space_type_manager = Utils.findRequiredView(source, R.id.layout_space_type_manager, "field 'layout_space_type_manager'");
    target.layout_bg_type_manager = Utils.findRequiredView(source, R.id.layout_bg_type_manager, "field 'layout_bg_type_manager'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is cleared before the fields, so a second unbind finds null and throws instead of
    // silently passing.
    HeadlineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the views be collected after the fragment's view is
    // destroyed.
    target.layout_title_bar = null;
    target.vp_content = null;
    target.layout_type_manager = null;
    target.layout_back_type_manager = null;
    target.rv_type_mine = null;
    target.rv_type_recommend = null;
    target.layout_space_type_manager = null;
    target.layout_bg_type_manager = null;
  }
}
