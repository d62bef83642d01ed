/*
 * Connects each view field of RoomInfoEditActivity to its view in the layout by resource id, and
 * disconnects them again through ButterKnife's Unbinder contract. The constructors look up every
 * field once. Plain views use findRequiredView, and the text, edit and checkbox fields are also
 * cast to their type. unbind drops the target and sets every one of those fields to null. It can
 * run only once.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class RoomInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity whose fields were filled; unbind sets it to null to mark that the bindings
   * are cleared.
   */
  private RoomInfoEditActivity target;

  @UiThread
  public RoomInfoEditActivity_ViewBinding(RoomInfoEditActivity target) {
    // Looks views up under the window's decor view, which holds the activity's content view, so
    // setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RoomInfoEditActivity_ViewBinding(RoomInfoEditActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout and names the field in the
    // message; findRequiredViewAsType also casts to the given class, so a view of the wrong type
    // fails here instead of at first use.
    target.layout_community = Utils.findRequiredView(source, R.id.layout_community, "field 'layout_community'");
    target.tv_community_content = Utils.findRequiredViewAsType(source, R.id.tv_community_content, "field 'tv_community_content'", TextView.class);
    target.layout_area = Utils.findRequiredView(source, R.id.layout_area, "field 'layout_area'");
    target.tv_area_content = Utils.findRequiredViewAsType(source, R.id.tv_area_content, "field 'tv_area_content'", TextView.class);
    target.layout_area_line = Utils.findRequiredView(source, R.id.layout_area_line, "field 'layout_area_line'");
    target.layout_building = Utils.findRequiredView(source, R.id.layout_building, "field 'layout_building'");
    target.tv_building_content = Utils.findRequiredViewAsType(source, R.id.tv_building_content, "field 'tv_building_content'", TextView.class);
    target.layout_building_line = Utils.findRequiredView(source, R.id.layout_building_line, "field 'layout_building_line'");
    target.layout_unit = Utils.findRequiredView(source, R.id.layout_unit, "field 'layout_unit'");
    target.tv_unit_content = Utils.findRequiredViewAsType(source, R.id.tv_unit_content, "field 'tv_unit_content'", TextView.class);
    target.layout_unit_line = Utils.findRequiredView(source, R.id.layout_unit_line, "field 'layout_unit_line'");
    target.edt_room = Utils.findRequiredViewAsType(source, R.id.edt_room, "field 'edt_room'", EditText.class);
    target.layout_room_user = Utils.findRequiredView(source, R.id.layout_room_user, "field 'layout_room_user'");
    target.tv_room_user_content = Utils.findRequiredViewAsType(source, R.id.tv_room_user_content, "field 'tv_room_user_content'", TextView.class);
    target.layout_room_user_line = Utils.findRequiredView(source, R.id.layout_room_user_line, "field 'layout_room_user_line'");
    target.layout_parties = Utils.findRequiredView(source, R.id.layout_parties, "field 'layout_parties'");
    target.tv_parties_content = Utils.findRequiredViewAsType(source, R.id.tv_parties_content, "field 'tv_parties_content'", TextView.class);
    target.layout_parties_branch = Utils.findRequiredView(source, R.id.layout_parties_branch, "field 'layout_parties_branch'");
    target.edt_parties_branch_content = Utils.findRequiredViewAsType(source, R.id.edt_parties_branch_content, "field 'edt_parties_branch_content'", EditText.class);
    target.layout_parties_branch_line = Utils.findRequiredView(source, R.id.layout_parties_branch_line, "field 'layout_parties_branch_line'");
    target.layout_ethnics = Utils.findRequiredView(source, R.id.layout_ethnics, "field 'layout_ethnics'");
    target.tv_ethnics_content = Utils.findRequiredViewAsType(source, R.id.tv_ethnics_content, "field 'tv_ethnics_content'", TextView.class);
    target.edt_invite_code = Utils.findRequiredViewAsType(source, R.id.edt_invite_code, "field 'edt_invite_code'", EditText.class);
    target.layout_platform_rule = Utils.findRequiredView(source, R.id.layout_platform_rule, "field 'layout_platform_rule'");
    target.cb_platform_rule = Utils.findRequiredViewAsType(source, R.id.cb_platform_rule, "field 'cb_platform_rule'", CheckBox.class);
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomInfoEditActivity target = this.target;
    // A second unbind throws, because target is cleared before the fields, so any later call sees
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each view field listed in the constructor is set back to null here, so activity code that
    // touches them after unbind gets null.
    target.layout_community = null;
    target.tv_community_content = null;
    target.layout_area = null;
    target.tv_area_content = null;
    target.layout_area_line = null;
    target.layout_building = null;
    target.tv_building_content = null;
    target.layout_building_line = null;
    target.layout_unit = null;
    target.tv_unit_content = null;
    target.layout_unit_line = null;
    target.edt_room = null;
    target.layout_room_user = null;
    target.tv_room_user_content = null;
    target.layout_room_user_line = null;
    target.layout_parties = null;
    target.tv_parties_content = null;
    target.layout_parties_branch = null;
    target.edt_parties_branch_content = null;
    target.layout_parties_branch_line = null;
    target.layout_ethnics = null;
    target.tv_ethnics_content = null;
    target.edt_invite_code = null;
    target.layout_platform_rule = null;
    target.cb_platform_rule = null;
    target.layout_submit = null;
  }
}
