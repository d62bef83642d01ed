/*
 * Fills the activity's bound view fields from a root view and clears them again. The one-argument
 * constructor uses the activity window's decor view as the root and delegates to the two-argument
 * constructor. That constructor looks up each id and casts it to the field's widget type where one
 * is declared. unbind nulls the same 21 fields and works only once per binding object.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class EventPublishActivity_ViewBinding implements Unbinder {
  private EventPublishActivity target;

  @UiThread
  public EventPublishActivity_ViewBinding(EventPublishActivity target) {
    // The decor view spans the whole window, so every id in the content layout set in onCreate can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EventPublishActivity_ViewBinding(EventPublishActivity target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class makes these lookups throw with the quoted field
    // name, so a layout that drops one of these ids fails at bind time instead of later with a
    // null field.
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.tv_title_tips = Utils.findRequiredViewAsType(source, R.id.tv_title_tips, "field 'tv_title_tips'", TextView.class);
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    target.rv_img_content = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'rv_img_content'", RecyclerView.class);
    // The tappable rows are declared as plain View, so they only have to exist; any widget class
    // satisfies them.
    target.layout_time_start = Utils.findRequiredView(source, R.id.layout_time_start, "field 'layout_time_start'");
    target.tv_content_time_start = Utils.findRequiredViewAsType(source, R.id.tv_content_time_start, "field 'tv_content_time_start'", TextView.class);
    target.layout_time_end = Utils.findRequiredView(source, R.id.layout_time_end, "field 'layout_time_end'");
    target.tv_content_time_end = Utils.findRequiredViewAsType(source, R.id.tv_content_time_end, "field 'tv_content_time_end'", TextView.class);
    target.layout_address_location = Utils.findRequiredView(source, R.id.layout_address_location, "field 'layout_address_location'");
    target.tv_content_address_location = Utils.findRequiredViewAsType(source, R.id.tv_content_address_location, "field 'tv_content_address_location'", TextView.class);
    target.edt_address_place = Utils.findRequiredViewAsType(source, R.id.edt_address_place, "field 'edt_address_place'", EditText.class);
    target.layout_label = Utils.findRequiredView(source, R.id.layout_label, "field 'layout_label'");
    target.tv_content_label = Utils.findRequiredViewAsType(source, R.id.tv_content_label, "field 'tv_content_label'", TextView.class);
    target.edt_num_people = Utils.findRequiredViewAsType(source, R.id.edt_num_people, "field 'edt_num_people'", EditText.class);
    target.layout_enroll_time_end = Utils.findRequiredView(source, R.id.layout_enroll_time_end, "field 'layout_enroll_time_end'");
    target.tv_content_enroll_time_end = Utils.findRequiredViewAsType(source, R.id.tv_content_enroll_time_end, "field 'tv_content_enroll_time_end'", TextView.class);
    target.layout_mode = Utils.findRequiredView(source, R.id.layout_mode, "field 'layout_mode'");
    target.tv_content_mode = Utils.findRequiredViewAsType(source, R.id.tv_content_mode, "field 'tv_content_mode'", TextView.class);
    target.edt_price = Utils.findRequiredViewAsType(source, R.id.edt_price, "field 'edt_price'", EditText.class);
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EventPublishActivity target = this.target;
    // The target reference doubles as the bound marker: a second unbind finds it null and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding itself stops holding the activity even while the
    // fields are being reset.
    this.target = null;

    // Same fields as the constructor sets; right_1 and the presenters are not bound here and so
    // are left untouched.
    target.edt_title = null;
    target.tv_title_tips = null;
    target.edt_content = null;
    target.tv_content_tips = null;
    target.rv_img_content = null;
    target.layout_time_start = null;
    target.tv_content_time_start = null;
    target.layout_time_end = null;
    target.tv_content_time_end = null;
    target.layout_address_location = null;
    target.tv_content_address_location = null;
    target.edt_address_place = null;
    target.layout_label = null;
    target.tv_content_label = null;
    target.edt_num_people = null;
    target.layout_enroll_time_end = null;
    target.tv_content_enroll_time_end = null;
    target.layout_mode = null;
    target.tv_content_mode = null;
    target.edt_price = null;
    target.edt_mobile = null;
  }
}
