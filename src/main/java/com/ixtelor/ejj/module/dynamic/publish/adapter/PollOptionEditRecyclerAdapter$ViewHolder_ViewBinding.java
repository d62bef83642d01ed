/*
 * Connects the poll-option row's text field to its view holder. The constructor finds edt_input in
 * the row view, fails if that id is missing or is not an EditText, and stores it on the holder.
 * unbind clears that reference and the stored target, so a second call throws.
 */
package com.ixtelor.ejj.module.dynamic.publish.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class PollOptionEditRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private PollOptionEditRecyclerAdapter.ViewHolder target;

  @UiThread
  public PollOptionEditRecyclerAdapter$ViewHolder_ViewBinding(
      PollOptionEditRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.edt_input = Utils.findRequiredViewAsType(source, R.id.edt_input, "field 'edt_input'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PollOptionEditRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_input = null;
  }
}
