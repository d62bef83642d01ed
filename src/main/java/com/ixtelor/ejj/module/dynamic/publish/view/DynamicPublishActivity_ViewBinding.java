/*
 * Connects the publish screen's layout views to the activity's fields and later releases them. The
 * one-argument constructor binds against the window's decor view, and the two-argument one against
 * any given root. Each field is looked up by id. A missing id, or a view of the wrong type for the
 * typed lookups, throws at bind time rather than on first use. unbind nulls every field in the
 * same set and the stored target, and a second call throws.
 */
package com.ixtelor.ejj.module.dynamic.publish.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.FlowLayout;
import com.ixtelor.ejj.R;

public class DynamicPublishActivity_ViewBinding implements Unbinder {
  private DynamicPublishActivity target;

  @UiThread
  public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target) {
    // The decor view is the top of the activity's window, so every id in the inflated content can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicPublishActivity_ViewBinding(DynamicPublishActivity target, View source) {
    this.target = target;

    // Fields for the shared content area: text, tips, media grid, view permission and tags.
    target.edt_content = Utils.findRequiredViewAsType(source, R.id.edt_content, "field 'edt_content'", EditText.class);
    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    target.rv_img_content = Utils.findRequiredViewAsType(source, R.id.rv_img_content, "field 'rv_img_content'", RecyclerView.class);
    // Layout-type fields are bound as plain View, so only their presence is checked, not their
    // type.
    target.layout_view_permission = Utils.findRequiredView(source, R.id.layout_view_permission, "field 'layout_view_permission'");
    target.tv_view_permission_content = Utils.findRequiredViewAsType(source, R.id.tv_view_permission_content, "field 'tv_view_permission_content'", TextView.class);
    target.layout_tips_root = Utils.findRequiredView(source, R.id.layout_tips_root, "field 'layout_tips_root'");
    target.tv_tips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tv_tips'", TextView.class);
    target.layout_tag_root = Utils.findRequiredView(source, R.id.layout_tag_root, "field 'layout_tag_root'");
    target.tv_title_tag = Utils.findRequiredViewAsType(source, R.id.tv_title_tag, "field 'tv_title_tag'", TextView.class);
    // layout_tag is cast to the project's FlowLayout, as is layout_solver_poll below.
    target.layout_tag = Utils.findRequiredViewAsType(source, R.id.layout_tag, "field 'layout_tag'", FlowLayout.class);
    target.layout_title = Utils.findRequiredView(source, R.id.layout_title, "field 'layout_title'");
    target.edt_title = Utils.findRequiredViewAsType(source, R.id.edt_title, "field 'edt_title'", EditText.class);
    target.layout_topic = Utils.findRequiredView(source, R.id.layout_topic, "field 'layout_topic'");
    target.tv_topic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tv_topic'", TextView.class);
    // Poll section fields: the option list, the date row and the solver flow layout.
    target.layout_poll = Utils.findRequiredView(source, R.id.layout_poll, "field 'layout_poll'");
    target.rv_option_poll = Utils.findRequiredViewAsType(source, R.id.rv_option_poll, "field 'rv_option_poll'", RecyclerView.class);
    target.layout_date_poll = Utils.findRequiredView(source, R.id.layout_date_poll, "field 'layout_date_poll'");
    target.tv_content_date_poll = Utils.findRequiredViewAsType(source, R.id.tv_content_date_poll, "field 'tv_content_date_poll'", TextView.class);
    target.layout_solver_poll = Utils.findRequiredViewAsType(source, R.id.layout_solver_poll, "field 'layout_solver_poll'", FlowLayout.class);
    // Help section fields, including the bonus-point tips and the amount input.
    target.layout_tips_bonus_point_help = Utils.findRequiredView(source, R.id.layout_tips_bonus_point_help, "field 'layout_tips_bonus_point_help'");
    target.layout_tips_bonus_point_help_root = Utils.findRequiredView(source, R.id.layout_tips_bonus_point_help_root, "field 'layout_tips_bonus_point_help_root'");
    target.edt_bonus_point_help = Utils.findRequiredViewAsType(source, R.id.edt_bonus_point_help, "field 'edt_bonus_point_help'", EditText.class);
    target.layout_help = Utils.findRequiredView(source, R.id.layout_help, "field 'layout_help'");
    target.layout_time_help = Utils.findRequiredView(source, R.id.layout_time_help, "field 'layout_time_help'");
    target.tv_content_time_help = Utils.findRequiredViewAsType(source, R.id.tv_content_time_help, "field 'tv_content_time_help'", TextView.class);
    // Idle section fields: the original and current price inputs and the free-price label.
    target.layout_idle = Utils.findRequiredView(source, R.id.layout_idle, "field 'layout_idle'");
    target.layout_price_idle = Utils.findRequiredView(source, R.id.layout_price_idle, "field 'layout_price_idle'");
    target.edt_price_original_idle = Utils.findRequiredViewAsType(source, R.id.edt_price_original_idle, "field 'edt_price_original_idle'", EditText.class);
    target.edt_price_current_idle = Utils.findRequiredViewAsType(source, R.id.edt_price_current_idle, "field 'edt_price_current_idle'", EditText.class);
    target.tv_price_current_free_idle = Utils.findRequiredViewAsType(source, R.id.tv_price_current_free_idle, "field 'tv_price_current_free_idle'", TextView.class);
    // Say section field: the real-name radio button.
    target.layout_say = Utils.findRequiredView(source, R.id.layout_say, "field 'layout_say'");
    target.rb_real_name_say = Utils.findRequiredViewAsType(source, R.id.rb_real_name_say, "field 'rb_real_name_say'", RadioButton.class);
    // Buy section fields: start and end dates, address, quota and price.
    target.layout_buy = Utils.findRequiredView(source, R.id.layout_buy, "field 'layout_buy'");
    target.tv_date_start_buy = Utils.findRequiredViewAsType(source, R.id.tv_date_start_buy, "field 'tv_date_start_buy'", TextView.class);
    target.tv_date_end_buy = Utils.findRequiredViewAsType(source, R.id.tv_date_end_buy, "field 'tv_date_end_buy'", TextView.class);
    target.edt_address_buy = Utils.findRequiredViewAsType(source, R.id.edt_address_buy, "field 'edt_address_buy'", EditText.class);
    target.edt_quota_buy = Utils.findRequiredViewAsType(source, R.id.edt_quota_buy, "field 'edt_quota_buy'", EditText.class);
    target.edt_price_buy = Utils.findRequiredViewAsType(source, R.id.edt_price_buy, "field 'edt_price_buy'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicPublishActivity target = this.target;
    // target doubles as the bound flag. It is cleared before the fields are, so a repeated unbind
    // fails fast instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here so the activity no longer holds the views.
    // A field added to one list must be added to the other.
    target.edt_content = null;
    target.tv_content_tips = null;
    target.rv_img_content = null;
    target.layout_view_permission = null;
    target.tv_view_permission_content = null;
    target.layout_tips_root = null;
    target.tv_tips = null;
    target.layout_tag_root = null;
    target.tv_title_tag = null;
    target.layout_tag = null;
    target.layout_title = null;
    target.edt_title = null;
    target.layout_topic = null;
    target.tv_topic = null;
    target.layout_poll = null;
    target.rv_option_poll = null;
    target.layout_date_poll = null;
    target.tv_content_date_poll = null;
    target.layout_solver_poll = null;
    target.layout_tips_bonus_point_help = null;
    target.layout_tips_bonus_point_help_root = null;
    target.edt_bonus_point_help = null;
    target.layout_help = null;
    target.layout_time_help = null;
    target.tv_content_time_help = null;
    target.layout_idle = null;
    target.layout_price_idle = null;
    target.edt_price_original_idle = null;
    target.edt_price_current_idle = null;
    target.tv_price_current_free_idle = null;
    target.layout_say = null;
    target.rb_real_name_say = null;
    target.layout_buy = null;
    target.tv_date_start_buy = null;
    target.tv_date_end_buy = null;
    target.edt_address_buy = null;
    target.edt_quota_buy = null;
    target.edt_price_buy = null;
  }
}
