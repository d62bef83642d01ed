package com.ixtelor.ejj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Fills TextEditLongActivity's bound fields from a view tree and nulls them again in unbind.
 */
public class TextEditLongActivity_ViewBinding implements Unbinder {
  private TextEditLongActivity target;

  @UiThread
  public TextEditLongActivity_ViewBinding(TextEditLongActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextEditLongActivity_ViewBinding(TextEditLongActivity target, View source) {
    this.target = target;

    target.et_text_edit_content = Utils.findRequiredViewAsType(source, R.id.et_text_edit_content, "field 'et_text_edit_content'", EditText.class);
    target.tv_text_edit_tips = Utils.findRequiredViewAsType(source, R.id.tv_text_edit_tips, "field 'tv_text_edit_tips'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    TextEditLongActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_text_edit_content = null;
    target.tv_text_edit_tips = null;
  }
}
