/*
 * Looks up each of LocationActivity's view fields by resource id in a given view tree and stores
 * it in that field. unbind later sets every one of the same fields back to null. The one-argument
 * constructor searches the activity's whole window, and the two-argument one searches any root
 * view it is given.
 */
package com.ixtelor.ejj.module.location.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Binds LocationActivity's annotated fields to their views, and clears them again in unbind.
 */
public class LocationActivity_ViewBinding implements Unbinder {
  private LocationActivity target;

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LocationActivity_ViewBinding(LocationActivity target, View source) {
    this.target = target;

    // If the id is missing from the tree, or the view found is not of the named class, this
    // throws, and the quoted field name goes into the error message.
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    // The field is typed as a plain View, so only the view's presence is checked, not its class.
    target.layout_cancel_search = Utils.findRequiredView(source, R.id.layout_cancel_search, "field 'layout_cancel_search'");
    target.rv_location = Utils.findRequiredViewAsType(source, R.id.rv_location, "field 'rv_location'", LRecyclerView.class);
    target.rv_search = Utils.findRequiredViewAsType(source, R.id.rv_search, "field 'rv_search'", RecyclerView.class);
    target.layout_location = Utils.findRequiredView(source, R.id.layout_location, "field 'layout_location'");
    target.map_content = Utils.findRequiredViewAsType(source, R.id.map_content, "field 'map_content'", MapView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LocationActivity target = this.target;
    // A second unbind throws here instead of doing nothing, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the activity, even if it is
    // itself kept somewhere.
    this.target = null;

    target.edt_search = null;
    target.layout_cancel_search = null;
    target.rv_location = null;
    target.rv_search = null;
    target.layout_location = null;
    target.map_content = null;
  }
}
