/*
 * Binds and releases GroupMineFragment's rv_group. The constructor looks up R.id.rv_group in the
 * given root view as an LRecyclerView. unbind clears that field and its own target.
 */
package com.ixtelor.ejj.module.group.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class GroupMineFragment_ViewBinding implements Unbinder {
    private GroupMineFragment target;

    @UiThread
    public GroupMineFragment_ViewBinding(GroupMineFragment target, View source) {
        this.target = target;
        target.rv_group = Utils.findRequiredViewAsType(source, R.id.rv_group, "field 'rv_group'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupMineFragment target = this.target;
        // Because target is nulled below, a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_group = null;
    }
}
