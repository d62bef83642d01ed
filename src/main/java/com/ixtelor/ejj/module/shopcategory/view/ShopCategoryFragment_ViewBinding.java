/*
 * Stores the category list view, found under the root view the fragment passes in, into the
 * fragment's field, and nulls that field in unbind. There is only the two-argument constructor, so
 * the caller must supply the view to search. Unbinding twice throws an exception.
 */
package com.ixtelor.ejj.module.shopcategory.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.ixtelor.ejj.R;

/**
 * Binds ShopCategoryFragment's annotated fields to their views, and clears them again in unbind.
 */
public class ShopCategoryFragment_ViewBinding implements Unbinder {
  private ShopCategoryFragment target;

  @UiThread
  public ShopCategoryFragment_ViewBinding(ShopCategoryFragment target, View source) {
    // Kept for unbind; null afterwards marks the binding as spent.
    this.target = target;

    target.rv_shop_category = Utils.findRequiredViewAsType(source, R.id.rv_shop_category, "field 'rv_shop_category'", LRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCategoryFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_shop_category = null;
  }
}
