/*
 * Looks up the topic search screen's result list, search box and cancel area by id and writes them
 * into the activity's fields, then nulls those fields and the target again in unbind.
 */
package com.ixtelor.ejj.module.topic.search.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

/**
 * Binds TopicSearchActivity's annotated fields to their views, and clears them again in unbind.
 */
public class TopicSearchActivity_ViewBinding implements Unbinder {
  private TopicSearchActivity target;

  @UiThread
  public TopicSearchActivity_ViewBinding(TopicSearchActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TopicSearchActivity_ViewBinding(TopicSearchActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is of another type, so a
    // layout edit breaks at binding time.
    target.rv_topic = Utils.findRequiredViewAsType(source, R.id.rv_topic, "field 'rv_topic'", RecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    // Fetched as a plain View with no type check, so any view under this id is accepted.
    target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicSearchActivity target = this.target;
    // A second unbind call throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_topic = null;
    target.edt_search = null;
    target.layout_cancel_search = null;
  }
}
