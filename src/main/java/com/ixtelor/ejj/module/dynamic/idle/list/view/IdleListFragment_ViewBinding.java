/*
 * Wires the three views that IdleListFragment marks with @BindView and clears them again on
 * unbind. The constructor fills the fragment's fields from the given root view, and unbind nulls
 * them while detaching the binding from its target.
 */
package com.ixtelor.ejj.module.dynamic.idle.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IdleListFragment_ViewBinding implements Unbinder {
    private IdleListFragment target;

    @UiThread
    public IdleListFragment_ViewBinding(IdleListFragment target, View source) {
        this.target = target;

        // findRequiredView and findRequiredViewAsType fail with an exception naming the field when
        // the id is absent from the layout, so all three views must exist in it.
        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);
        target.layout_line = Utils.findRequiredView(source, R.id.layout_line, "field 'layout_line'");
        target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdleListFragment target = this.target;
        // Unbinding a second time throws, because the first call has already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tab_type = null;
        target.layout_line = null;
        target.rv_dynamic = null;
    }
}
