/*
 * Copies the article row's child views into a ViewHolderArticle and later releases them. The
 * constructor finds each view by ID under the item's root view and assigns it straight into the
 * holder's package-visible fields. unbind sets the same fields back to null. The fields listed
 * here must match the @BindView fields declared in ViewHolderArticle, because that holder reads
 * them right after its ButterKnife.bind call.
 */
package com.ixtelor.ejj.module.dynamic.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.base.view.RatioImageView;
import com.ixtelor.ejj.R;

public class DynamicListRecyclerAdapter$ViewHolderArticle_ViewBinding implements Unbinder {
  private DynamicListRecyclerAdapter.ViewHolderArticle target;

  /**
   * Runs on the UI thread while the holder is being built. Each lookup is required: if the layout
   * has no view for an ID, or the typed lookups find the wrong class (img_content must be a
   * RatioImageView, rv_img a RecyclerView), the constructor throws instead of leaving the field
   * null.
   */
  @UiThread
  public DynamicListRecyclerAdapter$ViewHolderArticle_ViewBinding(
      DynamicListRecyclerAdapter.ViewHolderArticle target, View source) {
    this.target = target;

    target.layout_root = Utils.findRequiredView(source, R.id.layout_root, "field 'layout_root'");
    target.layout_space_top = Utils.findRequiredView(source, R.id.layout_space_top, "field 'layout_space_top'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    target.layout_img = Utils.findRequiredView(source, R.id.layout_img, "field 'layout_img'");
    target.img_content = Utils.findRequiredViewAsType(source, R.id.img_content, "field 'img_content'", RatioImageView.class);
    target.layout_play = Utils.findRequiredView(source, R.id.layout_play, "field 'layout_play'");
    target.layout_tips = Utils.findRequiredView(source, R.id.layout_tips, "field 'layout_tips'");
    target.rv_img = Utils.findRequiredViewAsType(source, R.id.rv_img, "field 'rv_img'", RecyclerView.class);
    target.tv_from = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tv_from'", TextView.class);
    target.tv_count_view = Utils.findRequiredViewAsType(source, R.id.tv_count_view, "field 'tv_count_view'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_count_like = Utils.findRequiredViewAsType(source, R.id.tv_count_like, "field 'tv_count_like'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    // target is cleared before the fields are reset. A second unbind therefore finds it null and
    // throws, so each binding can be released only once.
    DynamicListRecyclerAdapter.ViewHolderArticle target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_root = null;
    target.layout_space_top = null;
    target.tv_title = null;
    target.tv_content = null;
    target.layout_img = null;
    target.img_content = null;
    target.layout_play = null;
    target.layout_tips = null;
    target.rv_img = null;
    target.tv_from = null;
    target.tv_count_view = null;
    target.tv_date = null;
    target.tv_count_like = null;
  }
}
