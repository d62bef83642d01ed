/*
 * Binds the activity's four view fields by looking up each id under a root view and casting it to
 * the field's type. unbind then clears those fields and can run only once.
 */
package com.ixtelor.ejj.module.im.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class IMCreateGroupActivity_ViewBinding implements Unbinder {
  private IMCreateGroupActivity target;

  @UiThread
  public IMCreateGroupActivity_ViewBinding(IMCreateGroupActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IMCreateGroupActivity_ViewBinding(IMCreateGroupActivity target, View source) {
    this.target = target;

    target.imgGroupAvatar = Utils.findRequiredViewAsType(source, R.id.img_group_avatar, "field 'imgGroupAvatar'", ImageView.class);
    target.edtGroupName = Utils.findRequiredViewAsType(source, R.id.edt_group_name, "field 'edtGroupName'", EditText.class);
    target.tvGroupType = Utils.findRequiredViewAsType(source, R.id.tv_group_type, "field 'tvGroupType'", TextView.class);
    target.btnCreateGroupCommit = Utils.findRequiredViewAsType(source, R.id.btn_create_group_commit, "field 'btnCreateGroupCommit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IMCreateGroupActivity target = this.target;
    // A second unbind throws, because the line below clears target on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgGroupAvatar = null;
    target.edtGroupName = null;
    target.tvGroupType = null;
    target.btnCreateGroupCommit = null;
  }
}
