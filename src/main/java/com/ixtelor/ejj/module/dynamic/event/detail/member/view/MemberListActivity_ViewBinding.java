/*
 * Binds MemberListActivity's rv_member field to the view with id rv_member and nulls it on unbind.
 * By default the view is looked up in the window's decor view.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.member.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class MemberListActivity_ViewBinding implements Unbinder {
    private MemberListActivity target;

    @UiThread
    public MemberListActivity_ViewBinding(MemberListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MemberListActivity_ViewBinding(MemberListActivity target, View source) {
        this.target = target;

        // Fails with a message naming rv_member if the id is missing, and casts the found view to
        // RecyclerView.
        target.rv_member = Utils.findRequiredViewAsType(source, R.id.rv_member, "field 'rv_member'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MemberListActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rv_member = null;
    }
}
