/*
 * Connects the idle-house publish fragment to its inflated layout by looking up each form widget
 * by id and storing it in the fragment's fields, and releases those references again. The
 * constructor must run after the layout exists, since every lookup is required and fails if its id
 * is absent. unbind() sets every field back to null so the fragment stops holding the view tree,
 * and it can run only once per binding.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IdleHousePublishFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind(); null afterwards, which is how a second unbind() call
   * is detected.
   */
  private IdleHousePublishFragment target;

  @UiThread
  public IdleHousePublishFragment_ViewBinding(IdleHousePublishFragment target, View source) {
    this.target = target;

    target.rg_rent_mode = Utils.findRequiredViewAsType(source, R.id.rg_rent_mode, "field 'rg_rent_mode'", RadioGroup.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    target.tv_price_unit = Utils.findRequiredViewAsType(source, R.id.tv_price_unit, "field 'tv_price_unit'", TextView.class);
    target.edt_area_size = Utils.findRequiredViewAsType(source, R.id.edt_area_size, "field 'edt_area_size'", EditText.class);
    // The layout_* rows are bound as plain View with no cast, while the widgets beside them get a
    // concrete type.
    target.layout_mode = Utils.findRequiredView(source, R.id.layout_mode, "field 'layout_mode'");
    target.tv_content_mode = Utils.findRequiredViewAsType(source, R.id.tv_content_mode, "field 'tv_content_mode'", TextView.class);
    target.layout_towards = Utils.findRequiredView(source, R.id.layout_towards, "field 'layout_towards'");
    target.edt_towards = Utils.findRequiredViewAsType(source, R.id.edt_towards, "field 'edt_towards'", EditText.class);
    target.layout_num_people = Utils.findRequiredView(source, R.id.layout_num_people, "field 'layout_num_people'");
    target.tv_content_num_people = Utils.findRequiredViewAsType(source, R.id.tv_content_num_people, "field 'tv_content_num_people'", TextView.class);
    target.layout_rent_type = Utils.findRequiredView(source, R.id.layout_rent_type, "field 'layout_rent_type'");
    target.tv_content_rent_type = Utils.findRequiredViewAsType(source, R.id.tv_content_rent_type, "field 'tv_content_rent_type'", TextView.class);
    target.layout_type = Utils.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
    target.tv_content_type = Utils.findRequiredViewAsType(source, R.id.tv_content_type, "field 'tv_content_type'", TextView.class);
    target.layout_decorate_degree = Utils.findRequiredView(source, R.id.layout_decorate_degree, "field 'layout_decorate_degree'");
    target.tv_content_decorate_degree = Utils.findRequiredViewAsType(source, R.id.tv_content_decorate_degree, "field 'tv_content_decorate_degree'", TextView.class);
    target.rv_convenience = Utils.findRequiredViewAsType(source, R.id.rv_convenience, "field 'rv_convenience'", RecyclerView.class);
    target.rv_neighbor = Utils.findRequiredViewAsType(source, R.id.rv_neighbor, "field 'rv_neighbor'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are released, so a
    // repeated unbind() hits the IllegalStateException instead of running twice.
    IdleHousePublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rg_rent_mode = null;
    target.edt_address = null;
    target.edt_price = null;
    target.tv_price_unit = null;
    target.edt_area_size = null;
    target.layout_mode = null;
    target.tv_content_mode = null;
    target.layout_towards = null;
    target.edt_towards = null;
    target.layout_num_people = null;
    target.tv_content_num_people = null;
    target.layout_rent_type = null;
    target.tv_content_rent_type = null;
    target.layout_type = null;
    target.tv_content_type = null;
    target.layout_decorate_degree = null;
    target.tv_content_decorate_degree = null;
    target.rv_convenience = null;
    target.rv_neighbor = null;
  }
}
