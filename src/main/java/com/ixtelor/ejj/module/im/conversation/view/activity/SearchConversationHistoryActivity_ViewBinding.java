/*
 * Links SearchConversationHistoryActivity to its layout. The one-argument constructor searches
 * under the window's decor view, and the other looks up the five bound views and assigns them to
 * the activity's fields. unbind sets those fields back to null and throws IllegalStateException if
 * called twice.
 */
package com.ixtelor.ejj.module.im.conversation.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class SearchConversationHistoryActivity_ViewBinding implements Unbinder {
  private SearchConversationHistoryActivity target;

  @UiThread
  public SearchConversationHistoryActivity_ViewBinding(SearchConversationHistoryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchConversationHistoryActivity_ViewBinding(SearchConversationHistoryActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is absent or, for the typed lookups, if the view has another
    // class; the error names the field.
    target.rvSearchList = Utils.findRequiredViewAsType(source, R.id.rv_user_search, "field 'rvSearchList'", RecyclerView.class);
    target.layoutSearchResult = Utils.findRequiredViewAsType(source, R.id.layout_search_result, "field 'layoutSearchResult'", LinearLayout.class);
    target.layoutSearchNone = Utils.findRequiredViewAsType(source, R.id.layout_search_none, "field 'layoutSearchNone'", TextView.class);
    target.messageResultRootView = Utils.findRequiredViewAsType(source, R.id.layout_message_result_root, "field 'messageResultRootView'", FrameLayout.class);
    // layout_search is only given a click listener, so any View type is accepted here.
    target.layout_search = Utils.findRequiredView(source, R.id.layout_search, "field 'layout_search'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchConversationHistoryActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvSearchList = null;
    target.layoutSearchResult = null;
    target.layoutSearchNone = null;
    target.messageResultRootView = null;
    target.layout_search = null;
  }
}
