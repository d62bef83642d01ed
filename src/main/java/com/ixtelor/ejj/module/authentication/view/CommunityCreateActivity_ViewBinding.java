/*
 * Connects twenty fields of CommunityCreateActivity to views found by id, then releases them. The
 * one-argument constructor searches under the window's decor view and the two-argument one under
 * any given root. Every lookup is required, so a missing id stops construction with an exception.
 * unbind reverses every assignment and refuses a second call.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds CommunityCreateActivity's annotated fields to their views, and clears them again in unbind.
 */
public class CommunityCreateActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind; null afterwards marks the binding as cleared.
   */
  private CommunityCreateActivity target;

  @UiThread
  public CommunityCreateActivity_ViewBinding(CommunityCreateActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommunityCreateActivity_ViewBinding(CommunityCreateActivity target, View source) {
    // The target is stored before the lookups, so if a later lookup throws, the fields assigned
    // before it stay set on the activity.
    this.target = target;

    // findRequiredViewAsType also checks the view's class and puts the field description string
    // into its error.
    target.img_bg = Utils.findRequiredViewAsType(source, R.id.img_bg, "field 'img_bg'", ImageView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    // Containers such as layout_area use findRequiredView, which takes no type, so these fields
    // hold a plain View with no class check.
    target.layout_area = Utils.findRequiredView(source, R.id.layout_area, "field 'layout_area'");
    target.tv_area_content = Utils.findRequiredViewAsType(source, R.id.tv_area_content, "field 'tv_area_content'", TextView.class);
    target.edt_address = Utils.findRequiredViewAsType(source, R.id.edt_address, "field 'edt_address'", EditText.class);
    target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", RecyclerView.class);
    // Row containers and their separate line views are bound as distinct fields; user name, gender
    // and mobile each have such a pair.
    target.layout_user_name = Utils.findRequiredView(source, R.id.layout_user_name, "field 'layout_user_name'");
    target.layout_line_user_name = Utils.findRequiredView(source, R.id.layout_line_user_name, "field 'layout_line_user_name'");
    target.edt_user_name = Utils.findRequiredViewAsType(source, R.id.edt_user_name, "field 'edt_user_name'", EditText.class);
    target.layout_gender = Utils.findRequiredView(source, R.id.layout_gender, "field 'layout_gender'");
    target.layout_line_gender = Utils.findRequiredView(source, R.id.layout_line_gender, "field 'layout_line_gender'");
    target.tv_gender_content = Utils.findRequiredViewAsType(source, R.id.tv_gender_content, "field 'tv_gender_content'", TextView.class);
    target.layout_mobile = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layout_mobile'");
    target.layout_line_mobile = Utils.findRequiredView(source, R.id.layout_line_mobile, "field 'layout_line_mobile'");
    target.edt_mobile = Utils.findRequiredViewAsType(source, R.id.edt_mobile, "field 'edt_mobile'", EditText.class);
    target.edt_email = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edt_email'", EditText.class);
    target.edt_building = Utils.findRequiredViewAsType(source, R.id.edt_building, "field 'edt_building'", EditText.class);
    target.edt_room = Utils.findRequiredViewAsType(source, R.id.edt_room, "field 'edt_room'", EditText.class);
    target.layout_warning = Utils.findRequiredView(source, R.id.layout_warning, "field 'layout_warning'");
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    CommunityCreateActivity target = this.target;
    // Guards against a double release: the first call nulls target and any later call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the old layout be garbage collected even if the activity
    // object lives on; the fields are cleared in the same order they were assigned.
    target.img_bg = null;
    target.edt_name = null;
    target.layout_area = null;
    target.tv_area_content = null;
    target.edt_address = null;
    target.rv_media = null;
    target.layout_user_name = null;
    target.layout_line_user_name = null;
    target.edt_user_name = null;
    target.layout_gender = null;
    target.layout_line_gender = null;
    target.tv_gender_content = null;
    target.layout_mobile = null;
    target.layout_line_mobile = null;
    target.edt_mobile = null;
    target.edt_email = null;
    target.edt_building = null;
    target.edt_room = null;
    target.layout_warning = null;
    target.layout_submit = null;
  }
}
