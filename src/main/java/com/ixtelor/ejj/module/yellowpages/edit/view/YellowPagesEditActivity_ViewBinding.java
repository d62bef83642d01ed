/*
 * Links the form activity's annotated fields to views found by id, and releases them again. The
 * one-argument constructor searches from the activity window's decor view. Every lookup is
 * required, so a missing id or a wrong view type fails at bind time instead of leaving a null
 * field. unbind may run once: it clears the target first and throws on a second call, then nulls
 * every bound field so the activity no longer holds the views.
 */
package com.ixtelor.ejj.module.yellowpages.edit.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class YellowPagesEditActivity_ViewBinding implements Unbinder {
  private YellowPagesEditActivity target;

  @UiThread
  public YellowPagesEditActivity_ViewBinding(YellowPagesEditActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YellowPagesEditActivity_ViewBinding(YellowPagesEditActivity target, View source) {
    this.target = target;

    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    // The location and delete rows are bound as plain View because the activity only clicks,
    // enables and shows or hides them, never setting text.
    target.layout_address_location = Utils.findRequiredView(source, R.id.layout_address_location, "field 'layout_address_location'");
    target.tv_content_address_location = Utils.findRequiredViewAsType(source, R.id.tv_content_address_location, "field 'tv_content_address_location'", TextView.class);
    target.edt_address_place = Utils.findRequiredViewAsType(source, R.id.edt_address_place, "field 'edt_address_place'", EditText.class);
    target.edt_remark = Utils.findRequiredViewAsType(source, R.id.edt_remark, "field 'edt_remark'", EditText.class);
    target.tv_remark_tips = Utils.findRequiredViewAsType(source, R.id.tv_remark_tips, "field 'tv_remark_tips'", TextView.class);
    target.layout_delete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    YellowPagesEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.edt_phone = null;
    target.layout_address_location = null;
    target.tv_content_address_location = null;
    target.edt_address_place = null;
    target.edt_remark = null;
    target.tv_remark_tips = null;
    target.layout_delete = null;
  }
}
