/*
 * Looks up twenty-one views of IMGroupInfoActivity's layout by id and stores them in the
 * activity's fields, then sets every one of them back to null in unbind. The constructor and
 * unbind must list the same fields, so adding a binding means touching both.
 */
package com.ixtelor.ejj.module.im.group.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.R;

/**
 * Binds IMGroupInfoActivity's annotated fields to their views, and clears them again in unbind.
 */
public class IMGroupInfoActivity_ViewBinding implements Unbinder {
  /**
   * Kept only so that unbind knows which activity to clear; it is null once cleared.
   */
  private IMGroupInfoActivity target;

  @UiThread
  public IMGroupInfoActivity_ViewBinding(IMGroupInfoActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMGroupInfoActivity_ViewBinding(IMGroupInfoActivity target, View source) {
    this.target = target;

    // The ...AsType lookups also check the view's class and fail if the layout uses a different
    // widget under the same id.
    target.headerRootView = Utils.findRequiredViewAsType(source, R.id.header_view_root, "field 'headerRootView'", LinearLayout.class);
    target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", NestedScrollView.class);
    // Plain findRequiredView checks only that the id exists, which suits fields declared as View,
    // such as the clickable group-board rows.
    target.groupBoardManagerRootView = Utils.findRequiredView(source, R.id.root_view_group_board_manager, "field 'groupBoardManagerRootView'");
    target.groupBoardManagerText = Utils.findRequiredViewAsType(source, R.id.text_group_board_manager, "field 'groupBoardManagerText'", TextView.class);
    target.groupBoardRootView = Utils.findRequiredView(source, R.id.root_view_group_board, "field 'groupBoardRootView'");
    target.groupBoardText = Utils.findRequiredViewAsType(source, R.id.text_group_board, "field 'groupBoardText'", TextView.class);
    target.layoutGroupRobot = Utils.findRequiredView(source, R.id.layout_group_robot, "field 'layoutGroupRobot'");
    target.layoutGroupForbid = Utils.findRequiredView(source, R.id.layout_group_speak_forbid, "field 'layoutGroupForbid'");
    target.layoutFindChatHistory = Utils.findRequiredView(source, R.id.layout_find_chat_history, "field 'layoutFindChatHistory'");
    target.layoutDelChatHistory = Utils.findRequiredView(source, R.id.layout_del_chat_history, "field 'layoutDelChatHistory'");
    // The layout id switch_up_user_chat and the field name switchUpGroupChat differ, so search for
    // the id when editing the XML.
    target.switchUpGroupChat = Utils.findRequiredViewAsType(source, R.id.switch_up_user_chat, "field 'switchUpGroupChat'", ToggleButton.class);
    target.switchDoNotDisturb = Utils.findRequiredViewAsType(source, R.id.switch_do_not_disturb, "field 'switchDoNotDisturb'", ToggleButton.class);
    target.switchDoGroupInvite = Utils.findRequiredViewAsType(source, R.id.switch_do_group_invite, "field 'switchDoGroupInvite'", ToggleButton.class);
    // The manager, name, type and summary rows are held as plain Views, so the activity can toggle
    // their visibility or clicks without knowing their widget class.
    target.layoutRootManager = Utils.findRequiredView(source, R.id.layout_root_manage, "field 'layoutRootManager'");
    target.layoutGroupName = Utils.findRequiredView(source, R.id.layout_group_name, "field 'layoutGroupName'");
    target.layoutGroupType = Utils.findRequiredView(source, R.id.layout_group_type, "field 'layoutGroupType'");
    target.layoutGroupSummary = Utils.findRequiredView(source, R.id.layout_group_summary, "field 'layoutGroupSummary'");
    target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tv_group_name, "field 'tvGroupName'", TextView.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.tvGroupSummary = Utils.findRequiredViewAsType(source, R.id.tv_group_summary, "field 'tvGroupSummary'", TextView.class);
    target.tvGroupCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_group_create_time, "field 'tvGroupCreateTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMGroupInfoActivity target = this.target;
    // A second call to unbind throws rather than clearing fields that may by then belong to a new
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no views after it
    // is torn down.
    target.headerRootView = null;
    target.sv_content = null;
    target.groupBoardManagerRootView = null;
    target.groupBoardManagerText = null;
    target.groupBoardRootView = null;
    target.groupBoardText = null;
    target.layoutGroupRobot = null;
    target.layoutGroupForbid = null;
    target.layoutFindChatHistory = null;
    target.layoutDelChatHistory = null;
    target.switchUpGroupChat = null;
    target.switchDoNotDisturb = null;
    target.switchDoGroupInvite = null;
    target.layoutRootManager = null;
    target.layoutGroupName = null;
    target.layoutGroupType = null;
    target.layoutGroupSummary = null;
    target.tvGroupName = null;
    target.tvGroupType = null;
    target.tvGroupSummary = null;
    target.tvGroupCreateTime = null;
  }
}
