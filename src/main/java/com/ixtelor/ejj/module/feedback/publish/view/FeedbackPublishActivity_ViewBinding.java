/*
 * Binds FeedbackPublishActivity's three annotated view fields from a root view and clears them on
 * unbind. The one-argument constructor uses the window's decor view as that root. Each lookup is
 * required, so a missing id or a view of the wrong type fails during construction, with the field
 * name in the message.
 */
package com.ixtelor.ejj.module.feedback.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class FeedbackPublishActivity_ViewBinding implements Unbinder {
  private FeedbackPublishActivity target;

  @UiThread
  public FeedbackPublishActivity_ViewBinding(FeedbackPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackPublishActivity_ViewBinding(FeedbackPublishActivity target, View source) {
    this.target = target;

    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    target.rv_img_content = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'rv_img_content'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_content = null;
    target.tv_content_tips = null;
    target.rv_img_content = null;
  }
}
