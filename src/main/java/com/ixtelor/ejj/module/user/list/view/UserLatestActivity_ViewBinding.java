/*
 * Links UserLatestActivity's rv_user field to the view with id rv_user, and releases it again. The
 * one-argument constructor searches the window's decor view, so the content view must be set
 * first. unbind clears both the field and the target, and a second unbind throws
 * IllegalStateException.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class UserLatestActivity_ViewBinding implements Unbinder {
    private UserLatestActivity target;

    @UiThread
    public UserLatestActivity_ViewBinding(UserLatestActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserLatestActivity_ViewBinding(UserLatestActivity target, View source) {
        this.target = target;

        target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserLatestActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_user = null;
    }
}
