/*
 * Binds and releases the three views IMConversationMessageFragment marks with @BindView. The
 * constructor finds each one by id in the given root and throws if a required id is missing.
 * unbind nulls the same fields so the fragment drops its view references.
 */
package com.ixtelor.ejj.module.im.conversation.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.view.UnTouchRecyclerView;

public class IMConversationMessageFragment_ViewBinding implements Unbinder {
  private IMConversationMessageFragment target;

  @UiThread
  public IMConversationMessageFragment_ViewBinding(IMConversationMessageFragment target,
      View source) {
    this.target = target;

    target.imConversationListContainer = Utils.findRequiredViewAsType(source, R.id.im_conversation_list_container, "field 'imConversationListContainer'", FrameLayout.class);
    target.rvMarquee = Utils.findRequiredViewAsType(source, R.id.rv_community_marquee, "field 'rvMarquee'", UnTouchRecyclerView.class);
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IMConversationMessageFragment target = this.target;
    // A second unbind throws, because the first call clears target before nulling the fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imConversationListContainer = null;
    target.rvMarquee = null;
    target.layout_search = null;
  }
}
