/*
 * Fills ConversationActivity's progress area, tips area and tips text from a view tree, and nulls
 * all three again in unbind. The single-argument constructor searches the activity's whole window;
 * the other searches a given root view. Either must run after the layout exists, since all three
 * ids are required.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds ConversationActivity's annotated fields to their views, and clears them again in unbind.
 */
public class ConversationActivity_ViewBinding implements Unbinder {
  private ConversationActivity target;

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target) {
    // The decor view holds the content layout, so all three ids are searched under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ConversationActivity_ViewBinding(ConversationActivity target, View source) {
    this.target = target;

    target.layout_progress = Utils.findRequiredView(source, R.id.layout_progress, "field 'layout_progress'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
    // Only the tips text is checked for a type (TextView); the two areas are kept as plain views.
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind sees null and
    // throws.
    this.target = null;

    target.layout_progress = null;
    target.layout_tips = null;
    target.tv_tips = null;
  }
}
