/*
 * Connects the four tappable option rows of an IdlePublishTypeActivity to its fields and clears
 * them on unbind. Each row is bound as a plain View, since the screen only attaches click
 * listeners to them.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IdlePublishTypeActivity_ViewBinding implements Unbinder {
    private IdlePublishTypeActivity target;

    @UiThread
    public IdlePublishTypeActivity_ViewBinding(IdlePublishTypeActivity target) {
        // Searches the window's decor view, which only works after the activity has set its
        // content view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdlePublishTypeActivity_ViewBinding(IdlePublishTypeActivity target, View source) {
        this.target = target;

        // A missing id makes this lookup throw, so the layout must contain all four rows.
        target.layout_idle_transfer = Utils.findRequiredView(source, R.id.layout_idle_transfer, "field 'layout_idle_transfer'");
        target.layout_idle_purchase = Utils.findRequiredView(source, R.id.layout_idle_purchase, "field 'layout_idle_purchase'");
        target.layout_idle_parking = Utils.findRequiredView(source, R.id.layout_idle_parking, "field 'layout_idle_parking'");
        target.layout_idle_house = Utils.findRequiredView(source, R.id.layout_idle_house, "field 'layout_idle_house'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IdlePublishTypeActivity target = this.target;
        // A second unbind throws here because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_idle_transfer = null;
        target.layout_idle_purchase = null;
        target.layout_idle_parking = null;
        target.layout_idle_house = null;
    }
}
