/*
 * Binds six view fields of the fragment from a root view when constructed, and sets them back to
 * null in unbind. Butter Knife's findRequiredView and findRequiredViewAsType throw if an id is
 * missing from the layout or its view has another type. The constructor assigns straight into the
 * fragment's fields, so those fields can't be private. unbind works once, and a second call
 * throws.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds IdleParkingPublishFragment's annotated fields to their views, and clears them again in unbind.
 */
public class IdleParkingPublishFragment_ViewBinding implements Unbinder {
  private IdleParkingPublishFragment target;

  /**
   * Must run on the UI thread, after the fragment's view hierarchy that contains these ids has
   * been inflated.
   */
  @UiThread
  public IdleParkingPublishFragment_ViewBinding(IdleParkingPublishFragment target, View source) {
    this.target = target;

    target.rg_type = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rg_type'", RadioGroup.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    // layout_expiry is bound as a plain View with no type check, unlike the other fields.
    target.layout_expiry = Utils.findRequiredView(source, R.id.layout_expiry, "field 'layout_expiry'");
    target.tv_content_expiry = Utils.findRequiredViewAsType(source, R.id.tv_content_expiry, "field 'tv_content_expiry'", TextView.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    target.rg_rent_mode = Utils.findRequiredViewAsType(source, R.id.rg_rent_mode, "field 'rg_rent_mode'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IdleParkingPublishFragment target = this.target;
    // A target already set to null means unbind ran before, and this is reported instead of
    // silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping the reference first means this binding no longer holds the fragment once unbind
    // returns.
    this.target = null;

    target.rg_type = null;
    target.edt_address = null;
    target.layout_expiry = null;
    target.tv_content_expiry = null;
    target.edt_price = null;
    target.rg_rent_mode = null;
  }
}
