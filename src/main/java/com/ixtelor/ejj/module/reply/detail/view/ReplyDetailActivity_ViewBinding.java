/*
 * Looks up the reply list, input box and send area of a reply detail screen by resource id, stores
 * them in the activity's fields, and nulls them again on unbind.
 */
package com.ixtelor.ejj.module.reply.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class ReplyDetailActivity_ViewBinding implements Unbinder {
  private ReplyDetailActivity target;

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target) {
    // Searches the window's decor view, so the activity's content view must be set before this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReplyDetailActivity_ViewBinding(ReplyDetailActivity target, View source) {
    this.target = target;

    target.rv_reply = Utils.findRequiredViewAsType(source, R.id.rv_reply, "field 'rv_reply'", LRecyclerView.class);
    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
    target.layout_send = Utils.findRequiredView(source, R.id.layout_send, "field 'layout_send'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of silently repeating.
    this.target = null;

    
    target.rv_reply = null;
    target.edt_input = null;
    target.layout_send = null;
  }
}
