/*
 * Wires the pager and submit button into the fields of a MediaTemplatePreviewActivity as a
 * ButterKnife Unbinder, and clears them in unbind. The one-argument constructor searches from the
 * window's decor view. unbind may run only once per instance.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class MediaTemplatePreviewActivity_ViewBinding implements Unbinder {
    private MediaTemplatePreviewActivity target;

    @UiThread
    public MediaTemplatePreviewActivity_ViewBinding(MediaTemplatePreviewActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MediaTemplatePreviewActivity_ViewBinding(MediaTemplatePreviewActivity target, View source) {
        this.target = target;

        // Throws, naming the field, if either id is missing or the pager has another class.
        target.vp_media = Utils.findRequiredViewAsType(source, R.id.vp_media, "field 'vp_media'", ViewPager.class);
        target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MediaTemplatePreviewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw the exception above.
        this.target = null;

        target.vp_media = null;
        target.layout_submit = null;
    }
}
