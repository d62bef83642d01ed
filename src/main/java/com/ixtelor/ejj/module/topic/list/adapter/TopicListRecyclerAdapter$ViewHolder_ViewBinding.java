/*
 * Connects a TopicListRecyclerAdapter.ViewHolder's seven view fields to views found by id in the
 * item view, and clears them again on unbind. The constructor uses ButterKnife's required lookups,
 * so an id missing from the layout or a view of the wrong type makes it throw.
 */
package com.ixtelor.ejj.module.topic.list.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class TopicListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicListRecyclerAdapter.ViewHolder target;

  @UiThread
  public TopicListRecyclerAdapter$ViewHolder_ViewBinding(TopicListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The description string names the field in the exception thrown when this lookup fails.
    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_essence = Utils.findRequiredView(source, R.id.layout_essence, "field 'layout_essence'");
    target.layout_hot = Utils.findRequiredView(source, R.id.layout_hot, "field 'layout_hot'");
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
    target.tv_num_info = Utils.findRequiredViewAsType(source, R.id.tv_num_info, "field 'tv_num_info'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // unbind works only once: the first call sets target to null, so a second call finds null and
    // throws IllegalStateException.
    TopicListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding is cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.img_icon = null;
    target.tv_name = null;
    target.layout_top = null;
    target.layout_essence = null;
    target.layout_hot = null;
    target.tv_intro = null;
    target.tv_num_info = null;
  }
}
