/*
 * Links IMSearchConversationActivity to its layout by finding rv_conversation under the given root
 * and storing it in rvConversation. unbind clears that field and throws IllegalStateException on a
 * second call.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMSearchConversationActivity_ViewBinding implements Unbinder {
  private IMSearchConversationActivity target;

  @UiThread
  public IMSearchConversationActivity_ViewBinding(IMSearchConversationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMSearchConversationActivity_ViewBinding(IMSearchConversationActivity target,
      View source) {
    this.target = target;

    // Throws if the view is missing or is not a RecyclerView, naming the field in the message.
    target.rvConversation = Utils.findRequiredViewAsType(source, R.id.rv_conversation, "field 'rvConversation'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSearchConversationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvConversation = null;
  }
}
