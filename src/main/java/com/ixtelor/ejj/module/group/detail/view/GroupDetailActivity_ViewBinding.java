/*
 * Copies the list view and the publish view from a root view into the activity's fields, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as the
 * root. A missing id fails with the field name in the message.
 */
package com.ixtelor.ejj.module.group.detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class GroupDetailActivity_ViewBinding implements Unbinder {
    private GroupDetailActivity target;

    @UiThread
    public GroupDetailActivity_ViewBinding(GroupDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GroupDetailActivity_ViewBinding(GroupDetailActivity target, View source) {
        this.target = target;

        target.rv_dynamic = Utils.findRequiredViewAsType(source, R.id.rv_dynamic, "field 'rv_dynamic'", LRecyclerView.class);
        target.layout_publish = Utils.findRequiredView(source, R.id.layout_publish, "field 'layout_publish'");
    }

    @Override
    @CallSuper
    public void unbind() {
        GroupDetailActivity target = this.target;
        // unbind works only once; a second call throws because target has already been cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rv_dynamic = null;
        target.layout_publish = null;
    }
}
