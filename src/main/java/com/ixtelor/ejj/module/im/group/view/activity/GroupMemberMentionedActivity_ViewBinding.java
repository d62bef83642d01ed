/*
 * Fills GroupMemberMentionedActivity's three bound fields by id from a view tree, checking each
 * view's type, and nulls them in unbind.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills GroupMemberMentionedActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class GroupMemberMentionedActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterward marks the bindings as cleared.
   */
  private GroupMemberMentionedActivity target;

  @UiThread
  public GroupMemberMentionedActivity_ViewBinding(GroupMemberMentionedActivity target) {
    // Searches from the window's decor view, so this must run after setContentView has inflated
    // the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GroupMemberMentionedActivity_ViewBinding(GroupMemberMentionedActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the tree or the view is not of the
    // given type.
    target.et_mentioned_search = Utils.findRequiredViewAsType(source, R.id.et_mentioned_search, "field 'et_mentioned_search'", EditText.class);
    target.lv_mentioned_member = Utils.findRequiredViewAsType(source, R.id.lv_mentioned_member, "field 'lv_mentioned_member'", ListView.class);
    target.tv_mentioned_null = Utils.findRequiredViewAsType(source, R.id.tv_mentioned_null, "field 'tv_mentioned_null'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    GroupMemberMentionedActivity target = this.target;
    // A second unbind fails here rather than silently writing null into fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_mentioned_search = null;
    target.lv_mentioned_member = null;
    target.tv_mentioned_null = null;
  }
}
