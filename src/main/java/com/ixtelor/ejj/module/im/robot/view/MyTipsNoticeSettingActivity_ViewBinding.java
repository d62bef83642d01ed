/*
 * Connects MyTipsNoticeSettingActivity to its layout by assigning the four view fields from a view
 * tree, and clears them again on unbind. unbind may be called only once per binding.
 */
package com.ixtelor.ejj.module.im.robot.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class MyTipsNoticeSettingActivity_ViewBinding implements Unbinder {
  private MyTipsNoticeSettingActivity target;

  @UiThread
  public MyTipsNoticeSettingActivity_ViewBinding(MyTipsNoticeSettingActivity target) {
    // With no source view given, the activity window's decor view is used as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyTipsNoticeSettingActivity_ViewBinding(MyTipsNoticeSettingActivity target, View source) {
    this.target = target;

    // Each lookup needs a view with this id of the stated class; the string names the field for
    // the error raised when one is missing.
    target.layoutWeather = Utils.findRequiredViewAsType(source, R.id.layout_weather, "field 'layoutWeather'", LinearLayout.class);
    target.tvTimeWeather = Utils.findRequiredViewAsType(source, R.id.tv_time_weather, "field 'tvTimeWeather'", TextView.class);
    target.layoutCar = Utils.findRequiredViewAsType(source, R.id.layout_car, "field 'layoutCar'", LinearLayout.class);
    target.tvTimeCar = Utils.findRequiredViewAsType(source, R.id.tv_time_car, "field 'tvTimeCar'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is read and nulled before the fields are cleared, so a second unbind sees null
    // and throws.
    MyTipsNoticeSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutWeather = null;
    target.tvTimeWeather = null;
    target.layoutCar = null;
    target.tvTimeCar = null;
  }
}
