/*
 * Unbinder for ChatFragment that finds the web view and the swipe-refresh layout under a given
 * root and nulls them in unbind. Only the two-argument constructor exists, so the caller must
 * supply the fragment's own view as the root.
 */
package com.ixtelor.ejj.module.chat.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.webview.MobileWebView;
import com.ixtelor.ejj.R;

/**
 * Binds ChatFragment's annotated fields to their views, and clears them again in unbind.
 */
public class ChatFragment_ViewBinding implements Unbinder {
  private ChatFragment target;

  @UiThread
  public ChatFragment_ViewBinding(ChatFragment target, View source) {
    this.target = target;

    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MobileWebView.class);
    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatFragment target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
    target.srl_content = null;
  }
}
