/*
 * Looks up three TextViews by id in a given view tree and stores them in the fragment's
 * package-visible fields, then clears those fields on unbind. The constructor fills all three at
 * once and throws if any id is absent or its view is not a TextView. Unbind can run only once.
 */
package com.ixtelor.ejj.module.im.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills IMModuleFragment's bound fields from a view tree and nulls them again in unbind.
 */
public class IMModuleFragment_ViewBinding implements Unbinder {
  private IMModuleFragment target;

  @UiThread
  public IMModuleFragment_ViewBinding(IMModuleFragment target, View source) {
    this.target = target;

    target.tv_im_module_tab_message = Utils.findRequiredViewAsType(source, R.id.tv_im_module_tab_message, "field 'tv_im_module_tab_message'", TextView.class);
    target.tv_im_module_tab_contact = Utils.findRequiredViewAsType(source, R.id.tv_im_module_tab_contact, "field 'tv_im_module_tab_contact'", TextView.class);
    target.tv_im_module_badge_message = Utils.findRequiredViewAsType(source, R.id.tv_im_module_badge_message, "field 'tv_im_module_badge_message'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    IMModuleFragment target = this.target;
    // A second unbind throws, because the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_im_module_tab_message = null;
    target.tv_im_module_tab_contact = null;
    target.tv_im_module_badge_message = null;
  }
}
