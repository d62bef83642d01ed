/*
 * Fills the two view fields of ProblemSolverActivity from a root view and clears them on unbind.
 * The one-argument constructor uses the window's decor view as that root.
 */
package com.ixtelor.ejj.module.user.list.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class ProblemSolverActivity_ViewBinding implements Unbinder {
    private ProblemSolverActivity target;

    @UiThread
    public ProblemSolverActivity_ViewBinding(ProblemSolverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProblemSolverActivity_ViewBinding(ProblemSolverActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has the wrong type; the quoted text names the
        // field in the error.
        target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
        target.rv_user = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'rv_user'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProblemSolverActivity target = this.target;
        // Unbinding works once; target is nulled just below, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.srl_content = null;
        target.rv_user = null;
    }
}
