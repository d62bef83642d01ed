/*
 * Looks up PersonCheckActivity's name field and submit area in a view tree and stores them in the
 * activity's fields, so the activity reaches its views without searching for them itself. It must
 * be built after the layout is set, because each lookup requires its id to be present. unbind
 * later nulls those fields and this binding's own reference.
 */
package com.ixtelor.ejj.module.authentication.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * Binds PersonCheckActivity's annotated fields to their views, and clears them again in unbind.
 */
public class PersonCheckActivity_ViewBinding implements Unbinder {
  private PersonCheckActivity target;

  @UiThread
  public PersonCheckActivity_ViewBinding(PersonCheckActivity target) {
    // The decor view is the root of the activity's window, so every view of the set layout is
    // below it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonCheckActivity_ViewBinding(PersonCheckActivity target, View source) {
    this.target = target;

    // The typed lookup also checks that the view is an EditText; the quoted text only names the
    // field in the lookup's error.
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.layout_submit = Utils.findRequiredView(source, R.id.layout_submit, "field 'layout_submit'");
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonCheckActivity target = this.target;
    // A second unbind throws instead of doing nothing, since the target has already been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edt_name = null;
    target.layout_submit = null;
  }
}
