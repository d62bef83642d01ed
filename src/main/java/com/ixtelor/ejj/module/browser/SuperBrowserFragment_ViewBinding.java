/*
 * Finds the fragment's four views in a root view and assigns them to its fields. unbind clears
 * those fields again, and it can only run once.
 */
package com.ixtelor.ejj.module.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.webview.MobileWebView;
import com.ixtelor.ejj.R;

public class SuperBrowserFragment_ViewBinding implements Unbinder {
  private SuperBrowserFragment target;

  @UiThread
  public SuperBrowserFragment_ViewBinding(SuperBrowserFragment target, View source) {
    this.target = target;

    // Each lookup fails with an error that names the field if the id is missing or the view has
    // the wrong type.
    target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MobileWebView.class);
    target.progress_bar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    target.layout_error = Utils.findRequiredView(source, R.id.layout_error, "field 'layout_error'");
    target.tv_error_action = Utils.findRequiredViewAsType(source, R.id.tv_error_action, "field 'tv_error_action'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SuperBrowserFragment target = this.target;
    // Clearing target first makes a second unbind throw, which shows the bindings were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wv_content = null;
    target.progress_bar = null;
    target.layout_error = null;
    target.tv_error_action = null;
  }
}
