/*
 * Binds the preview screen's pager and page-index label by id from a view tree and releases them
 * on unbind. A binding object serves exactly one bind–unbind cycle for one activity.
 */
package com.ixtelor.ejj.module.media.view.photo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills PictureExternalPreviewActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class PictureExternalPreviewActivity_ViewBinding implements Unbinder {
  private PictureExternalPreviewActivity target;

  @UiThread
  public PictureExternalPreviewActivity_ViewBinding(PictureExternalPreviewActivity target) {
    // Using the decor view requires that the activity's content view is already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PictureExternalPreviewActivity_ViewBinding(PictureExternalPreviewActivity target, View source) {
    this.target = target;

    // Either lookup throws if its id is missing or the view has the wrong class, naming the field
    // in the message.
    target.vp_preview = Utils.findRequiredViewAsType(source, R.id.vp_preview, "field 'vp_preview'", ViewPager.class);
    target.tv_preview_index = Utils.findRequiredViewAsType(source, R.id.tv_preview_index, "field 'tv_preview_index'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PictureExternalPreviewActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_preview = null;
    target.tv_preview_index = null;
  }
}
