/*
 * Links the bound fields of IMGroupDetailActivity to views found by id, and clears those fields
 * again. The one-argument constructor searches the decor view. Each lookup fails if the id is
 * missing or the view has the wrong type. unbind nulls the four fields and may be called only
 * once.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMGroupDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the binding as cleared.
   */
  private IMGroupDetailActivity target;

  @UiThread
  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupDetailActivity_ViewBinding(IMGroupDetailActivity target, View source) {
    this.target = target;

    target.headerViewRoot = Utils.findRequiredViewAsType(source, R.id.root_view_header, "field 'headerViewRoot'", LinearLayout.class);
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tvGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_group_create_time, "field 'tvGroupCreateTime'", TextView.class);
    target.btnJoinImGroup = Utils.findRequiredViewAsType(source, R.id.btn_join_im_group, "field 'btnJoinImGroup'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupDetailActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerViewRoot = null;
    target.tvGroupSummary = null;
    target.tvGroupCreateTime = null;
    target.btnJoinImGroup = null;
  }
}
