/*
 * Connects TopicListActivity's layout_search and rv_topic fields to views found by id, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, and a
 * missing view makes the required-view lookup fail. unbind nulls the stored target, so a second
 * call throws IllegalStateException.
 */
package com.ixtelor.ejj.module.topic.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class TopicListActivity_ViewBinding implements Unbinder {
  private TopicListActivity target;

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicListActivity_ViewBinding(TopicListActivity target, View source) {
    this.target = target;

    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_search = null;
    target.rv_topic = null;
  }
}
