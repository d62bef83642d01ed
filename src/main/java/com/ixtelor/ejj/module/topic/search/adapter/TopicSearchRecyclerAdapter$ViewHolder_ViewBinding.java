/*
 * Binds and releases the six views of a topic search list row for its view holder, looking each
 * one up by id in the row view. The constructor fills the holder's fields and fails through the
 * binding utility if a required view is missing or has the wrong type. unbind clears those fields
 * again and may run only once per binding.
 */
package com.ixtelor.ejj.module.topic.search.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class TopicSearchRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicSearchRecyclerAdapter.ViewHolder target;

  @UiThread
  public TopicSearchRecyclerAdapter$ViewHolder_ViewBinding(TopicSearchRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.img_icon = Utils.findRequiredViewAsType(source, R.id.img_icon, "field 'img_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.layout_top = Utils.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_essence = Utils.findRequiredView(source, R.id.layout_essence, "field 'layout_essence'");
    target.layout_hot = Utils.findRequiredView(source, R.id.layout_hot, "field 'layout_hot'");
    target.tv_intro = Utils.findRequiredViewAsType(source, R.id.tv_intro, "field 'tv_intro'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind call finds the target already cleared and throws rather than silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_icon = null;
    target.tv_name = null;
    target.layout_top = null;
    target.layout_essence = null;
    target.layout_hot = null;
    target.tv_intro = null;
  }
}
