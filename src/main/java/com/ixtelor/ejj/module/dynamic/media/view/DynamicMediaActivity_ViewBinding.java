/*
 * Connects DynamicMediaActivity's view fields to the views of its layout and disconnects them
 * again. The constructor finds each view by id under the source view, failing with the given field
 * name if a required view is missing or of the wrong type; unbind clears the fields and may be
 * called only once.
 */
package com.ixtelor.ejj.module.dynamic.media.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;
import com.luck.picture.lib.photoview.PhotoView;

public class DynamicMediaActivity_ViewBinding implements Unbinder {
  private DynamicMediaActivity target;

  @UiThread
  public DynamicMediaActivity_ViewBinding(DynamicMediaActivity target) {
    // With no source given, lookups start at the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DynamicMediaActivity_ViewBinding(DynamicMediaActivity target, View source) {
    this.target = target;

    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", PhotoView.class);
    target.layout_dynamic = Utils.findRequiredView(source, R.id.layout_dynamic, "field 'layout_dynamic'");
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.layout_save = Utils.findRequiredView(source, R.id.layout_save, "field 'layout_save'");
    target.layout_like = Utils.findRequiredView(source, R.id.layout_like, "field 'layout_like'");
    target.img_like = Utils.findRequiredViewAsType(source, R.id.img_like, "field 'img_like'", ImageView.class);
    target.tv_like = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tv_like'", TextView.class);
    target.layout_rating = Utils.findRequiredView(source, R.id.layout_rating, "field 'layout_rating'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DynamicMediaActivity target = this.target;
    // A second unbind throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_content = null;
    target.layout_dynamic = null;
    target.tv_body = null;
    target.layout_save = null;
    target.layout_like = null;
    target.img_like = null;
    target.tv_like = null;
    target.layout_rating = null;
  }
}
