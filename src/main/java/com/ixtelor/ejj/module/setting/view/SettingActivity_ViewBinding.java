/*
 * Connects SettingActivity's view fields to its layout: the constructors look up each id and
 * assign the view to the matching field, and unbind clears those fields again. ButterKnife.bind in
 * SettingActivity is what creates this binding.
 */
package com.ixtelor.ejj.module.setting.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.togglebutton.ToggleButton;
import com.ixtelor.ejj.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, lookups start at the window's decor view, which holds the content
    // set by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup fails, naming the quoted field, if the layout has no view with that id; the
    // toggle lookups also require the view to be a ToggleButton.
    target.layout_hide_room_info = Utils.findRequiredView(source, R.id.layout_hide_room_info, "field 'layout_hide_room_info'");
    target.btn_hide_room_info = Utils.findRequiredViewAsType(source, R.id.btn_hide_room_info, "field 'btn_hide_room_info'", ToggleButton.class);
    target.layout_hide_personal_info = Utils.findRequiredView(source, R.id.layout_hide_personal_info, "field 'layout_hide_personal_info'");
    target.btn_hide_personal_info = Utils.findRequiredViewAsType(source, R.id.btn_hide_personal_info, "field 'btn_hide_personal_info'", ToggleButton.class);
    target.layout_article_push = Utils.findRequiredView(source, R.id.layout_article_push, "field 'layout_article_push'");
    target.btn_article_push = Utils.findRequiredViewAsType(source, R.id.btn_article_push, "field 'btn_article_push'", ToggleButton.class);
    target.layout_blacklist_management = Utils.findRequiredView(source, R.id.layout_blacklist_management, "field 'layout_blacklist_management'");
    target.layout_account = Utils.findRequiredView(source, R.id.layout_account, "field 'layout_account'");
    target.layout_logout = Utils.findRequiredView(source, R.id.layout_logout, "field 'layout_logout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of clearing the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the view fields; the listeners attached in setListener stay on the views.
    target.layout_hide_room_info = null;
    target.btn_hide_room_info = null;
    target.layout_hide_personal_info = null;
    target.btn_hide_personal_info = null;
    target.layout_article_push = null;
    target.btn_article_push = null;
    target.layout_blacklist_management = null;
    target.layout_account = null;
    target.layout_logout = null;
  }
}
