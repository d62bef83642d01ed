/*
 * Binds IMGroupJoinExamineActivity's list, result text and confirm button by id from a view tree,
 * checking each type, and nulls the three fields in unbind.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Fills IMGroupJoinExamineActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class IMGroupJoinExamineActivity_ViewBinding implements Unbinder {
  /**
   * Set while bound; null once unbind has run.
   */
  private IMGroupJoinExamineActivity target;

  @UiThread
  public IMGroupJoinExamineActivity_ViewBinding(IMGroupJoinExamineActivity target) {
    // Needs setContentView to have run first, since the lookup starts at the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupJoinExamineActivity_ViewBinding(IMGroupJoinExamineActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class throws here.
    target.lrv_list = Utils.findRequiredViewAsType(source, R.id.lrv_list, "field 'lrv_list'", LRecyclerView.class);
    target.tv_done_result = Utils.findRequiredViewAsType(source, R.id.tv_done_result, "field 'tv_done_result'", TextView.class);
    target.btn_examine = Utils.findRequiredViewAsType(source, R.id.btn_examine, "field 'btn_examine'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IMGroupJoinExamineActivity target = this.target;
    // Calling unbind twice throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lrv_list = null;
    target.tv_done_result = null;
    target.btn_examine = null;
  }
}
