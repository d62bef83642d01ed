/*
 * Connects five views of an IdlePublishActivity to its fields and later clears them, following
 * ButterKnife's Unbinder contract. Either constructor fills every field at once, so the layout
 * must already hold each id, and unbind nulls the same five fields.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IdlePublishActivity_ViewBinding implements Unbinder {
    private IdlePublishActivity target;

    @UiThread
    public IdlePublishActivity_ViewBinding(IdlePublishActivity target) {
        // Looks up views under the window's decor view, so the activity's content view has to be
        // set before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdlePublishActivity_ViewBinding(IdlePublishActivity target, View source) {
        this.target = target;

        target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
        // Bound as a plain View with no class check, unlike the typed lookups around it, which
        // fail if the view has another class.
        target.layout_content_help = Utils.findRequiredView(source, R.id.layout_content_help, "field 'layout_content_help'");
        target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
        target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
        target.rv_img_content = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'rv_img_content'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdlePublishActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of nulling the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_title = null;
        target.layout_content_help = null;
        target.edt_content = null;
        target.tv_content_tips = null;
        target.rv_img_content = null;
    }
}
