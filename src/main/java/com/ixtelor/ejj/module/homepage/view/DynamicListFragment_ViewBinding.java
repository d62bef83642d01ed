/*
 * Connects DynamicListFragment's annotated fields to views in an inflated layout and disconnects
 * them again. The constructor looks up the tab row, the divider line and the list by id, casting
 * where a type is needed; unbind nulls them and may run only once.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class DynamicListFragment_ViewBinding implements Unbinder {
    private DynamicListFragment target;

    @UiThread
    public DynamicListFragment_ViewBinding(DynamicListFragment target, View source) {
        this.target = target;

        // A required lookup throws if the id is missing or the view has the wrong type, naming the
        // field in the message.
        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);

        target.layout_line = Utils.findRequiredView(source, R.id.layout_line, "field 'layout_line'");

        target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicListFragment target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tab_type = null;
        target.layout_line = null;
        target.rv_dynamic = null;
    }
}
