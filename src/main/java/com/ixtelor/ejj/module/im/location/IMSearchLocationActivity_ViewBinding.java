/*
 * Binds IMSearchLocationActivity's map view, its two list views, the list container, the search
 * field and the cancel-search text by id, and sets them to null again in unbind.
 */
package com.ixtelor.ejj.module.im.location;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class IMSearchLocationActivity_ViewBinding implements Unbinder {
  private IMSearchLocationActivity target;

  @UiThread
  public IMSearchLocationActivity_ViewBinding(IMSearchLocationActivity target) {
    // Searches the decor view, so the activity's content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMSearchLocationActivity_ViewBinding(IMSearchLocationActivity target, View source) {
    this.target = target;

    // Every view is required. A missing id or a type mismatch throws, with the field named in the
    // message, so the layout must contain all six views.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mapView'", MapView.class);
    target.lrvHalf = Utils.findRequiredViewAsType(source, R.id.lrv_half, "field 'lrvHalf'", LRecyclerView.class);
    target.llRootLrv = Utils.findRequiredViewAsType(source, R.id.ll_root_lrv, "field 'llRootLrv'", LinearLayout.class);
    target.lrvFull = Utils.findRequiredViewAsType(source, R.id.lrv_full, "field 'lrvFull'", LRecyclerView.class);
    target.edt_search = Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", CleanEditText.class);
    target.layout_cancel_search = Utils.findRequiredViewAsType(source, R.id.layout_cancel_search, "field 'layout_cancel_search'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMSearchLocationActivity target = this.target;
    // Calling unbind twice throws. The target reference is dropped before the fields are cleared,
    // so the binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null lets the views, the map view among them, be released along with
    // the layout.
    target.mapView = null;
    target.lrvHalf = null;
    target.llRootLrv = null;
    target.lrvFull = null;
    target.edt_search = null;
    target.layout_cancel_search = null;
  }
}
