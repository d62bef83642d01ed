/*
 * Each lookup goes through findRequiredViewAsType, which fails if the id is missing or the view
 * has another type, so MainActivity's layout must hold all five Lottie animation views and both
 * badge TextViews. The only state is the target reference, which the constructor sets and unbind
 * reads and clears.
 */
package com.ixtelor.ejj.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.ixtelor.ejj.R;

/**
 * Binds MainActivity's annotated fields to their views, and clears them again in unbind.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the decor view as the search root, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each description string goes into the error raised when that id is missing or has the wrong
    // type, so it should keep matching its field.
    target.anim_homepage = Utils.findRequiredViewAsType(source, R.id.anim_homepage, "field 'anim_homepage'", LottieAnimationView.class);
    target.anim_chat = Utils.findRequiredViewAsType(source, R.id.anim_chat, "field 'anim_chat'", LottieAnimationView.class);
    target.anim_headline = Utils.findRequiredViewAsType(source, R.id.anim_headline, "field 'anim_headline'", LottieAnimationView.class);
    target.anim_convenience = Utils.findRequiredViewAsType(source, R.id.anim_convenience, "field 'anim_convenience'", LottieAnimationView.class);
    target.anim_shop_category = Utils.findRequiredViewAsType(source, R.id.anim_shop_category, "field 'anim_shop_category'", LottieAnimationView.class);
    target.tv_badge_homepage = Utils.findRequiredViewAsType(source, R.id.tv_badge_homepage, "field 'tv_badge_homepage'", TextView.class);
    target.tv_badge_chat = Utils.findRequiredViewAsType(source, R.id.tv_badge_chat, "field 'tv_badge_chat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be unbound exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.anim_homepage = null;
    target.anim_chat = null;
    target.anim_headline = null;
    target.anim_convenience = null;
    target.anim_shop_category = null;
    target.tv_badge_homepage = null;
    target.tv_badge_chat = null;
  }
}
