/*
 * Binds and releases GroupRecommendFragment's rv_dynamic. The constructor looks up R.id.rv_dynamic
 * in the root view as an LRecyclerView. unbind clears that field and its own target, leaving the
 * header views untouched.
 */
package com.ixtelor.ejj.module.group.recommend.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class GroupRecommendFragment_ViewBinding implements Unbinder {
    private GroupRecommendFragment target;

    @UiThread
    public GroupRecommendFragment_ViewBinding(GroupRecommendFragment target, View source) {
        this.target = target;
        target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupRecommendFragment target = this.target;
        // Because target is nulled below, a second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rv_dynamic = null;
    }
}
