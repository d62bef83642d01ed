/*
 * Binds the fragment's two annotated fields to views found under the given root view, and clears
 * them again on unbind. Lookup happens in the constructor, and unbind may be called only once per
 * binding.
 */
package com.ixtelor.ejj.module.convenience.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class ConvenienceFragment_ViewBinding implements Unbinder {
    private ConvenienceFragment target;

    @UiThread
    public ConvenienceFragment_ViewBinding(ConvenienceFragment target, View source) {
        this.target = target;

        // Both lookups fail with the quoted field name in the message if the id is missing; the
        // second also checks that the view is an LRecyclerView.
        target.layout_title_bar = Utils.findRequiredView(source, R.id.layout_title_bar, "field 'layout_title_bar'");
        target.rv_service = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'rv_service'", LRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConvenienceFragment target = this.target;
        // A second unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.layout_title_bar = null;
        target.rv_service = null;
    }
}
