/*
 * Fills the five view fields of UserListLabelFragment from a given root view, and clears them on
 * unbind. Because the caller passes the root, binding can run once the fragment's layout is
 * inflated. Each lookup throws if its id is missing or its view has the wrong type.
 * layout_cancel_search is taken as a plain View with no type check.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class UserListLabelFragment_ViewBinding implements Unbinder {
    private UserListLabelFragment target;

    @UiThread
    public UserListLabelFragment_ViewBinding(UserListLabelFragment target, View source) {
        this.target = target;

        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
        target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
        target.rv_user_label = Utils.findRequiredViewAsType(source, R.id.rv_user_label, "field 'rv_user_label'", LRecyclerView.class);
        target.rv_label = Utils.findRequiredViewAsType(source, R.id.rv_label, "field 'rv_label'", RecyclerView.class);
        target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserListLabelFragment target = this.target;
        // The first unbind nulls target, so a second unbind is refused with IllegalStateException
        // instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.edt_search = null;
        target.layout_cancel_search = null;
        target.rv_user_label = null;
        target.rv_label = null;
        target.rv_search = null;
    }
}
