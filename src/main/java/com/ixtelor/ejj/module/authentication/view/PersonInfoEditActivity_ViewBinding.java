/*
 * Connects PersonInfoEditActivity to its layout: the constructor looks up each annotated view by
 * id under a root view and stores it in the activity's matching field, and unbind clears those
 * fields. ButterKnife.bind uses this class, so a field renamed in the activity needs the same
 * change here.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class PersonInfoEditActivity_ViewBinding implements Unbinder {
  private PersonInfoEditActivity target;

  @UiThread
  public PersonInfoEditActivity_ViewBinding(PersonInfoEditActivity target) {
    // With no root given, the window's decor view is searched, so setContentView must already have
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoEditActivity_ViewBinding(PersonInfoEditActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent, using the quoted field name in its
    // message, and casts the view to the given type.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_id_card = Utils.findRequiredViewAsType(source, R.id.edt_id_card, "field 'edt_id_card'", EditText.class);
    // Plain View fields need no cast, so findRequiredView is used.
    target.layout_position = Utils.findRequiredView(source, R.id.layout_position, "field 'layout_position'");
    target.tv_position_content = Utils.findRequiredViewAsType(source, R.id.tv_position_content, "field 'tv_position_content'", TextView.class);
    target.layout_gender = Utils.findRequiredView(source, R.id.layout_gender, "field 'layout_gender'");
    target.tv_gender_content = Utils.findRequiredViewAsType(source, R.id.tv_gender_content, "field 'tv_gender_content'", TextView.class);
    target.layout_birthday = Utils.findRequiredView(source, R.id.layout_birthday, "field 'layout_birthday'");
    target.tv_birthday_content = Utils.findRequiredViewAsType(source, R.id.tv_birthday_content, "field 'tv_birthday_content'", TextView.class);
    target.layout_platform_rule = Utils.findRequiredView(source, R.id.layout_platform_rule, "field 'layout_platform_rule'");
    target.cb_platform_rule = Utils.findRequiredViewAsType(source, R.id.cb_platform_rule, "field 'cb_platform_rule'", CheckBox.class);
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoEditActivity target = this.target;
    // A second unbind fails fast; clearing target before the fields means a repeated call sees
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.edt_name = null;
    target.edt_id_card = null;
    target.layout_position = null;
    target.tv_position_content = null;
    target.layout_gender = null;
    target.tv_gender_content = null;
    target.layout_birthday = null;
    target.tv_birthday_content = null;
    target.layout_platform_rule = null;
    target.cb_platform_rule = null;
    target.layout_submit = null;
  }
}
