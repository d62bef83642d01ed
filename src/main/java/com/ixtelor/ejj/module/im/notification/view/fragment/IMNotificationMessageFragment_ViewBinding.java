/*
 * Connects IMNotificationMessageFragment to its inflated layout. The constructor finds
 * rv_notification_message in source and stores it as the LRecyclerView field, and fails if that
 * view is missing or has another type.
 */
package com.ixtelor.ejj.module.im.notification.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IMNotificationMessageFragment_ViewBinding implements Unbinder {
  private IMNotificationMessageFragment target;

  @UiThread
  public IMNotificationMessageFragment_ViewBinding(IMNotificationMessageFragment target,
      View source) {
    this.target = target;

    target.rvNotificationMessage = Utils.findRequiredViewAsType(source, R.id.rv_notification_message, "field 'rvNotificationMessage'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMNotificationMessageFragment target = this.target;
    // A second unbind throws, because the first one clears target before nulling the view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvNotificationMessage = null;
  }
}
