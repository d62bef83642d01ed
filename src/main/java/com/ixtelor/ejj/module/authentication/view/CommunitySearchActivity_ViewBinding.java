/*
 * Binds CommunitySearchActivity's @BindView fields. The constructor looks up each id under a
 * source view and assigns the result to the activity's package-private field, and unbind clears
 * those fields. A required view that is missing or of the wrong type makes the lookup fail during
 * construction, and unbind can succeed only once.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.R;

public class CommunitySearchActivity_ViewBinding implements Unbinder {
    private CommunitySearchActivity target;

    @UiThread
    public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target) {
        // The one-argument form searches the window's decor view, so it works only after the
        // activity's content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CommunitySearchActivity_ViewBinding(CommunitySearchActivity target, View source) {
        this.target = target;
        // The requested class is checked during lookup, so a layout whose edt_search is not a
        // CleanEditText fails here instead of at a later cast.
        target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
        target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
        target.rv_community = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rv_community'", RecyclerView.class);
        target.layout_nearby = Utils.findRequiredView(source, R.id.layout_nearby, "field 'layout_nearby'");
        target.rv_community_nearby = Utils.findRequiredViewAsType(source, R.id.rv_community_nearby, "field 'rv_community_nearby'", RecyclerView.class);
        target.layout_null_data = Utils.findRequiredView(source, R.id.layout_null_data, "field 'layout_null_data'");
        target.layout_create_community = Utils.findRequiredView(source, R.id.layout_create_community, "field 'layout_create_community'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CommunitySearchActivity target = this.target;
        // A second unbind throws, because target was set to null on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference before nulling the fields makes any later unbind hit the check
        // above.
        this.target = null;
        target.edt_search = null;
        target.layout_cancel_search = null;
        target.rv_community = null;
        target.layout_nearby = null;
        target.rv_community_nearby = null;
        target.layout_null_data = null;
        target.layout_create_community = null;
    }
}
