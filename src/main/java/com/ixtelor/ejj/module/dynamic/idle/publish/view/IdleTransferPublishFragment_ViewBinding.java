/*
 * Connects eleven views of an IdleTransferPublishFragment to its fields and clears them on unbind.
 * There is only a constructor taking an explicit root view, which matches the fragment binding
 * itself to the inflated layout root in initView rather than to a window. Row containers and
 * divider lines are bound as plain Views, since the fragment only toggles their visibility or
 * click listeners, while text and input views are checked against their classes.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IdleTransferPublishFragment_ViewBinding implements Unbinder {
    private IdleTransferPublishFragment target;

    @UiThread
    public IdleTransferPublishFragment_ViewBinding(IdleTransferPublishFragment target, View source) {
        this.target = target;

        // Every lookup is required: an id missing from the layout, or a view of the wrong class
        // for a typed field, makes the constructor throw, so the layout must provide all eleven.
        target.layout_type = Utils.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
        target.tv_content_type = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tv_content_type'", TextView.class);
        target.layout_trade_type = Utils.findRequiredView(source, R.id.layout_trade_type, "field 'layout_trade_type'");
        target.tv_content_trade_type = Utils.findRequiredViewAsType(source, R.id.tv_content_trade_type, "field 'tv_content_trade_type'", TextView.class);
        target.layout_price_current_idle = Utils.findRequiredView(source, R.id.layout_price_current_idle, "field 'layout_price_current_idle'");
        target.edt_price_current_idle = Utils.findRequiredViewAsType(source, R.id.edt_price_current_idle, "field 'edt_price_current_idle'", EditText.class);
        target.tv_price_unit_current_idle = Utils.findRequiredViewAsType(source, R.id.tv_price_unit_current_idle, "field 'tv_price_unit_current_idle'", TextView.class);
        target.layout_line_price_current_idle = Utils.findRequiredView(source, R.id.layout_line_price_current_idle, "field 'layout_line_price_current_idle'");
        target.layout_price_original_idle = Utils.findRequiredView(source, R.id.layout_price_original_idle, "field 'layout_price_original_idle'");
        target.edt_price_original_idle = Utils.findRequiredViewAsType(source, R.id.edt_price_original_idle, "field 'edt_price_original_idle'", EditText.class);
        target.layout_line_price_original_idle = Utils.findRequiredView(source, R.id.layout_line_price_original_idle, "field 'layout_line_price_original_idle'");
    }

    @Override
    @CallSuper
    public void unbind() {
        IdleTransferPublishFragment target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of silently
        // succeeding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment's view fields are null, so its getters and refresh methods must
        // not run until it is bound again.
        target.layout_type = null;
        target.tv_content_type = null;
        target.layout_trade_type = null;
        target.tv_content_trade_type = null;
        target.layout_price_current_idle = null;
        target.edt_price_current_idle = null;
        target.tv_price_unit_current_idle = null;
        target.layout_line_price_current_idle = null;
        target.layout_price_original_idle = null;
        target.edt_price_original_idle = null;
        target.layout_line_price_original_idle = null;
    }
}
