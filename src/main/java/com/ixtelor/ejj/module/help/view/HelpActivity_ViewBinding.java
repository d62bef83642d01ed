/*
 * Wires HelpActivity's @BindView fields to views in its layout and clears them again.
 * ButterKnife.bind finds this class by its name suffix. The constructor fills every field, and
 * unbind may run at most once after that.
 */
package com.ixtelor.ejj.module.help.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set when binding happens.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // findRequiredView throws, quoting the field description, when the id is absent. A layout that
    // lacks any row therefore fails at bind time rather than at first use.
    target.layout_neighborhood_committee = Utils.findRequiredView(source, R.id.layout_neighborhood_committee, "field 'layout_neighborhood_committee'");
    target.layout_owner_committee = Utils.findRequiredView(source, R.id.layout_owner_committee, "field 'layout_owner_committee'");
    target.layout_property = Utils.findRequiredView(source, R.id.layout_property, "field 'layout_property'");
    target.layout_feedback = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layout_feedback'");
    target.layout_mine_feedback = Utils.findRequiredView(source, R.id.layout_mine_feedback, "field 'layout_mine_feedback'");
    target.layout_platform_rule = Utils.findRequiredView(source, R.id.layout_platform_rule, "field 'layout_platform_rule'");
    target.layout_version_update = Utils.findRequiredView(source, R.id.layout_version_update, "field 'layout_version_update'");
    // Also checks that the found view can be cast to TextView.
    target.tv_update_content = Utils.findRequiredViewAsType(source, R.id.tv_update_content, "field 'tv_update_content'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind is an error; nulling target first is what makes a repeat call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.layout_neighborhood_committee = null;
    target.layout_owner_committee = null;
    target.layout_property = null;
    target.layout_feedback = null;
    target.layout_mine_feedback = null;
    target.layout_platform_rule = null;
    target.layout_version_update = null;
    target.tv_update_content = null;
  }
}
