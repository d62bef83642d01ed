/*
 * Connects HomepageFragment's annotated fields to the title bar, tab row, pager and publish button
 * in an inflated layout, and clears them on unbind. The lookups are required: a missing id or a
 * wrong view type throws, with the field name in the message. unbind nulls all four fields and
 * throws on a second call, since the first call clears the target reference.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class HomepageFragment_ViewBinding implements Unbinder {
    private HomepageFragment target;

    @UiThread
    public HomepageFragment_ViewBinding(HomepageFragment target, View source) {
        this.target = target;

        target.layout_title_bar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'layout_title_bar'");

        target.tab_type = Utils.findRequiredViewAsType(source, R.id.tab_type, "field 'tab_type'", TabLayout.class);

        target.vp_content = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vp_content'", ViewPager.class);

        target.layout_publish = Utils.findRequiredView(source, R.id.layout_publish, "field 'layout_publish'");
    }

    @Override
    @CallSuper
    public void unbind() {
        HomepageFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layout_title_bar = null;
        target.tab_type = null;
        target.vp_content = null;
        target.layout_publish = null;
    }
}
