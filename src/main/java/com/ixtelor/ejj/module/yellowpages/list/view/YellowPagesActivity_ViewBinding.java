/*
 * Looks up the activity's four bound views by resource id, assigns them to its package-visible
 * fields, and clears them again on unbind. The one-argument constructor searches the window's
 * decor view. The findRequiredView helpers throw if a view is missing or has the wrong type,
 * naming the field in the message.
 */
package com.ixtelor.ejj.module.yellowpages.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class YellowPagesActivity_ViewBinding implements Unbinder {
    private YellowPagesActivity target;

    @UiThread
    public YellowPagesActivity_ViewBinding(YellowPagesActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public YellowPagesActivity_ViewBinding(YellowPagesActivity target, View source) {
        this.target = target;

        // These direct assignments are why the activity's bound fields cannot be private.
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
        target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
        target.rv_yellow_pages = Utils.findRequiredViewAsType(source, R.id.rv_yellow_pages, "field 'rv_yellow_pages'", LRecyclerView.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YellowPagesActivity target = this.target;
        // Nulling target on the first call makes any second unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_search = null;
        target.layout_cancel_search = null;
        target.rv_yellow_pages = null;
        target.rv_search = null;
    }
}
