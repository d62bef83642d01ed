/*
 * Links the bound fields of IMGroupAssistantInfoActivity to views found by id, and clears those
 * fields again. The one-argument constructor searches the activity's decor view, and the
 * two-argument constructor searches any given root. Each lookup requires the view to exist and to
 * have the declared type, so a layout without one of these ids fails when binding. unbind sets
 * each field back to null and may be called once.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMGroupAssistantInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind runs; a null value afterwards marks the binding as already cleared.
   */
  private IMGroupAssistantInfoActivity target;

  @UiThread
  public IMGroupAssistantInfoActivity_ViewBinding(IMGroupAssistantInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupAssistantInfoActivity_ViewBinding(IMGroupAssistantInfoActivity target, View source) {
    this.target = target;

    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", TextView.class);
    target.content_qa = Utils.findRequiredViewAsType(source, R.id.content_qa, "field 'content_qa'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.tag = Utils.findRequiredViewAsType(source, R.id.tag, "field 'tag'", TextView.class);
    target.tab_qa = Utils.findRequiredViewAsType(source, R.id.tab_qa, "field 'tab_qa'", TextView.class);
    target.content_new = Utils.findRequiredViewAsType(source, R.id.content_new, "field 'content_new'", TextView.class);
    target.content_welcome = Utils.findRequiredViewAsType(source, R.id.content_welcome, "field 'content_welcome'", TextView.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", ImageView.class);
    target.qa = Utils.findRequiredViewAsType(source, R.id.qa, "field 'qa'", LinearLayout.class);
    target.welcome = Utils.findRequiredViewAsType(source, R.id.welcome, "field 'welcome'", LinearLayout.class);
    target.new_l = Utils.findRequiredViewAsType(source, R.id.new_l, "field 'new_l'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupAssistantInfoActivity target = this.target;
    // A second call to unbind throws here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views after unbinding.
    target.summary = null;
    target.content_qa = null;
    target.name = null;
    target.tag = null;
    target.tab_qa = null;
    target.content_new = null;
    target.content_welcome = null;
    target.avatar = null;
    target.qa = null;
    target.welcome = null;
    target.new_l = null;
  }
}
