/*
 * Connects ContactFragment's view fields to its inflated layout. The constructor looks up each
 * view by id inside source and writes it into the matching field of target. unbind sets those
 * fields back to null so the fragment no longer holds the views. Each instance supports one bind
 * and one unbind.
 */
package com.ixtelor.ejj.module.contact.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  @UiThread
  public ContactFragment_ViewBinding(ContactFragment target, View source) {
    this.target = target;

    // Every lookup is required, so a layout missing one of these ids fails here instead of leaving
    // the field null.
    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
    target.layout_mobile = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layout_mobile'");
    target.layout_wechat = Utils.findRequiredView(source, R.id.layout_wechat, "field 'layout_wechat'");
    target.layout_qq = Utils.findRequiredView(source, R.id.layout_qq, "field 'layout_qq'");
    target.layout_chat_group = Utils.findRequiredView(source, R.id.layout_chat_group, "field 'layout_chat_group'");
    target.layout_neighborhood_committee = Utils.findRequiredView(source, R.id.layout_neighborhood_committee, "field 'layout_neighborhood_committee'");
    target.rv_community = Utils.findRequiredViewAsType(source, R.id.rv_community, "field 'rv_community'", RecyclerView.class);
    target.layout_neighbor_nearby = Utils.findRequiredView(source, R.id.layout_neighbor_nearby, "field 'layout_neighbor_nearby'");
    target.layout_neighbor_joined = Utils.findRequiredView(source, R.id.layout_neighbor_joined, "field 'layout_neighbor_joined'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is cleared before the fields, so a second call to unbind finds it null and throws.
    ContactFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl_content = null;
    target.layout_mobile = null;
    target.layout_wechat = null;
    target.layout_qq = null;
    target.layout_chat_group = null;
    target.layout_neighborhood_committee = null;
    target.rv_community = null;
    target.layout_neighbor_nearby = null;
    target.layout_neighbor_joined = null;
  }
}
