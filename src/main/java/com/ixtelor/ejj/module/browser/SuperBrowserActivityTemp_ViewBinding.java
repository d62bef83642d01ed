/*
 * Attaches and releases SuperBrowserActivityTemp's web view field for ButterKnife. The
 * one-argument constructor searches the window's decor view. The two-argument constructor looks up
 * R.id.wv_content in the given view and fails if that view is absent or has the wrong type. unbind
 * nulls the field and throws on a second call.
 */
package com.ixtelor.ejj.module.browser;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.webview.MobileWebView;
import com.ixtelor.ejj.R;

public class SuperBrowserActivityTemp_ViewBinding implements Unbinder {
    private SuperBrowserActivityTemp target;

    @UiThread
    public SuperBrowserActivityTemp_ViewBinding(SuperBrowserActivityTemp target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SuperBrowserActivityTemp_ViewBinding(SuperBrowserActivityTemp target, View source) {
        this.target = target;
        target.wv_content = Utils.findRequiredViewAsType(source, R.id.wv_content, "field 'wv_content'", MobileWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SuperBrowserActivityTemp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wv_content = null;
    }
}
