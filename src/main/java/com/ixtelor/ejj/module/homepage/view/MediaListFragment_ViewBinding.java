/*
 * Connects the fragment's rv_media field to the R.id.rv_media view in a given root and clears it
 * again on unbind.
 */
package com.ixtelor.ejj.module.homepage.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

public class MediaListFragment_ViewBinding implements Unbinder {
  private MediaListFragment target;

  @UiThread
  public MediaListFragment_ViewBinding(MediaListFragment target, View source) {
    this.target = target;

    // Throws if the root has no view with that id or the view is not an LRecyclerView.
    target.rv_media = Utils.findRequiredViewAsType(source, R.id.rv_media, "field 'rv_media'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MediaListFragment target = this.target;
    // Clearing target on the first call makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_media = null;
  }
}
