/*
 * Wires the tab row, separator line and media list into the fields of a MediaTemplateActivity as a
 * ButterKnife Unbinder, and clears them in unbind. The one-argument constructor searches from the
 * window's decor view. unbind may run only once per instance.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class MediaTemplateActivity_ViewBinding implements Unbinder {
    private MediaTemplateActivity target;

    @UiThread
    public MediaTemplateActivity_ViewBinding(MediaTemplateActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaTemplateActivity_ViewBinding(MediaTemplateActivity target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is of another
        // class.
        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);
        target.layout_line = Utils.findRequiredView(source, R.id.layout_line, "field 'layout_line'");
        target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaTemplateActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw the exception above.
        this.target = null;

        // Every field assigned in the constructor is nulled here; keep both lists in step.
        target.tab_type = null;
        target.layout_line = null;
        target.rv_media = null;
    }
}
