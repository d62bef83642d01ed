/*
 * Binds the annotated view fields of UserInfoEditActivity to views looked up by id, and clears
 * them again on unbind. The one-argument constructor searches the activity window's decor view,
 * while the two-argument one searches any root it is given. Every lookup is required, so a layout
 * without one of the ids fails at bind time instead of leaving a null field. The typed lookups
 * also fail when the view found has the wrong class.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class UserInfoEditActivity_ViewBinding implements Unbinder {
  private UserInfoEditActivity target;

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target) {
    // The decor view covers the whole window, including views from the base class, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfoEditActivity_ViewBinding(UserInfoEditActivity target, View source) {
    this.target = target;

    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.layout_gender = Utils.findRequiredView(source, R.id.layout_gender, "field 'layout_gender'");
    target.tv_gender_content = Utils.findRequiredViewAsType(source, R.id.tv_gender_content, "field 'tv_gender_content'", TextView.class);
    target.layout_community = Utils.findRequiredView(source, R.id.layout_community, "field 'layout_community'");
    target.tv_community_content = Utils.findRequiredViewAsType(source, R.id.tv_community_content, "field 'tv_community_content'", TextView.class);
    target.layout_community_arrow = Utils.findRequiredView(source, R.id.layout_community_arrow, "field 'layout_community_arrow'");
    target.layout_room = Utils.findRequiredView(source, R.id.layout_room, "field 'layout_room'");
    target.tv_room_content = Utils.findRequiredViewAsType(source, R.id.tv_room_content, "field 'tv_room_content'", TextView.class);
    target.layout_room_line = Utils.findRequiredView(source, R.id.layout_room_line, "field 'layout_room_line'");
    target.layout_position = Utils.findRequiredView(source, R.id.layout_position, "field 'layout_position'");
    target.tv_position_content = Utils.findRequiredViewAsType(source, R.id.tv_position_content, "field 'tv_position_content'", TextView.class);
    target.layout_party = Utils.findRequiredView(source, R.id.layout_party, "field 'layout_party'");
    target.tv_party_content = Utils.findRequiredViewAsType(source, R.id.tv_party_content, "field 'tv_party_content'", TextView.class);
    target.edt_invite_code = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edt_invite_code'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfoEditActivity target = this.target;
    // target doubles as the bound flag and is cleared before the fields, so a second unbind throws
    // instead of quietly repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the view references, so the activity no longer holds on to
    // the view tree.
    target.tv_content_tips = null;
    target.edt_name = null;
    target.layout_gender = null;
    target.tv_gender_content = null;
    target.layout_community = null;
    target.tv_community_content = null;
    target.layout_community_arrow = null;
    target.layout_room = null;
    target.tv_room_content = null;
    target.layout_room_line = null;
    target.layout_position = null;
    target.tv_position_content = null;
    target.layout_party = null;
    target.tv_party_content = null;
    target.edt_invite_code = null;
  }
}
