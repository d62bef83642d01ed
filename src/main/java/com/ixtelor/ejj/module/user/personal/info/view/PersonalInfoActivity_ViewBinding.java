/*
 * Looks up each view of the personal-info screen by its resource id and assigns it to the matching
 * field of PersonalInfoActivity, then sets those fields back to null on unbind. A binding is
 * created once per activity, and the one-argument constructor searches the activity's window.
 * Every lookup is required, so a missing id or a view of the wrong type stops construction with an
 * exception that names the field. unbind may run only once, because the target reference doubles
 * as the "still bound" flag.
 */
package com.ixtelor.ejj.module.user.personal.info.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set in the constructor and nulled by unbind, which
   * treats null as already unbound.
   */
  private PersonalInfoActivity target;

  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set;
    // otherwise every lookup below fails and throws.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Main constructor: source may be any view that contains the layout's ids, and the found views
   * are written straight into target's fields.
   */
  @UiThread
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target, View source) {
    this.target = target;

    // Each typed lookup finds the view under source by id and casts it to the given class. The
    // quoted string names the field in the exception thrown when the id is absent or the type does
    // not match.
    target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
    target.tv_content_tips = Utils.findRequiredViewAsType(source, R.id.tv_content_tips, "field 'tv_content_tips'", TextView.class);
    // Untyped lookups return a plain View with no type check, so the matching field only needs to
    // be declared as View.
    target.layout_percent = Utils.findRequiredView(source, R.id.layout_percent, "field 'layout_percent'");
    target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
    target.layout_avatar = Utils.findRequiredView(source, R.id.layout_avatar, "field 'layout_avatar'");
    target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
    // The name and mobile rows bind a content text but no incomplete marker, unlike the rows that
    // follow.
    target.tv_name_content = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'tv_name_content'", TextView.class);
    target.layout_mobile = Utils.findRequiredView(source, R.id.layout_mobile, "field 'layout_mobile'");
    target.tv_mobile_content = Utils.findRequiredViewAsType(source, R.id.tv_mobile_content, "field 'tv_mobile_content'", TextView.class);
    // From here on, each profile row is bound as a triple: the row container, its content text and
    // an incomplete marker.
    target.layout_id_number = Utils.findRequiredView(source, R.id.layout_id_number, "field 'layout_id_number'");
    target.tv_id_number_content = Utils.findRequiredViewAsType(source, R.id.tv_id_number_content, "field 'tv_id_number_content'", TextView.class);
    target.layout_id_number_incomplete = Utils.findRequiredView(source, R.id.layout_id_number_incomplete, "field 'layout_id_number_incomplete'");
    // The ID-number row is the only one that also binds an arrow view after its triple.
    target.layout_id_number_arrow = Utils.findRequiredView(source, R.id.layout_id_number_arrow, "field 'layout_id_number_arrow'");
    target.layout_gender = Utils.findRequiredView(source, R.id.layout_gender, "field 'layout_gender'");
    target.tv_gender_content = Utils.findRequiredViewAsType(source, R.id.tv_gender_content, "field 'tv_gender_content'", TextView.class);
    target.layout_gender_incomplete = Utils.findRequiredView(source, R.id.layout_gender_incomplete, "field 'layout_gender_incomplete'");
    target.layout_birthday = Utils.findRequiredView(source, R.id.layout_birthday, "field 'layout_birthday'");
    target.tv_birthday_content = Utils.findRequiredViewAsType(source, R.id.tv_birthday_content, "field 'tv_birthday_content'", TextView.class);
    target.layout_birthday_incomplete = Utils.findRequiredView(source, R.id.layout_birthday_incomplete, "field 'layout_birthday_incomplete'");
    target.layout_ethnics = Utils.findRequiredView(source, R.id.layout_ethnics, "field 'layout_ethnics'");
    target.tv_ethnics_content = Utils.findRequiredViewAsType(source, R.id.tv_ethnics_content, "field 'tv_ethnics_content'", TextView.class);
    target.layout_ethnics_incomplete = Utils.findRequiredView(source, R.id.layout_ethnics_incomplete, "field 'layout_ethnics_incomplete'");
    target.layout_marriage = Utils.findRequiredView(source, R.id.layout_marriage, "field 'layout_marriage'");
    target.tv_marriage_content = Utils.findRequiredViewAsType(source, R.id.tv_marriage_content, "field 'tv_marriage_content'", TextView.class);
    target.layout_marriage_incomplete = Utils.findRequiredView(source, R.id.layout_marriage_incomplete, "field 'layout_marriage_incomplete'");
    target.layout_party = Utils.findRequiredView(source, R.id.layout_party, "field 'layout_party'");
    target.tv_party_content = Utils.findRequiredViewAsType(source, R.id.tv_party_content, "field 'tv_party_content'", TextView.class);
    target.layout_party_incomplete = Utils.findRequiredView(source, R.id.layout_party_incomplete, "field 'layout_party_incomplete'");
    target.layout_party_branch = Utils.findRequiredView(source, R.id.layout_party_branch, "field 'layout_party_branch'");
    target.tv_party_branch_content = Utils.findRequiredViewAsType(source, R.id.tv_party_branch_content, "field 'tv_party_branch_content'", TextView.class);
    target.layout_party_branch_incomplete = Utils.findRequiredView(source, R.id.layout_party_branch_incomplete, "field 'layout_party_branch_incomplete'");
    // The party-branch row also binds a separate line view after its triple.
    target.layout_party_branch_line = Utils.findRequiredView(source, R.id.layout_party_branch_line, "field 'layout_party_branch_line'");
    target.layout_soldier = Utils.findRequiredView(source, R.id.layout_soldier, "field 'layout_soldier'");
    target.tv_soldier_content = Utils.findRequiredViewAsType(source, R.id.tv_soldier_content, "field 'tv_soldier_content'", TextView.class);
    target.layout_soldier_incomplete = Utils.findRequiredView(source, R.id.layout_soldier_incomplete, "field 'layout_soldier_incomplete'");
    target.layout_occupation = Utils.findRequiredView(source, R.id.layout_occupation, "field 'layout_occupation'");
    target.tv_occupation_content = Utils.findRequiredViewAsType(source, R.id.tv_occupation_content, "field 'tv_occupation_content'", TextView.class);
    target.layout_occupation_incomplete = Utils.findRequiredView(source, R.id.layout_occupation_incomplete, "field 'layout_occupation_incomplete'");
    target.layout_job = Utils.findRequiredView(source, R.id.layout_job, "field 'layout_job'");
    target.tv_job_content = Utils.findRequiredViewAsType(source, R.id.tv_job_content, "field 'tv_job_content'", TextView.class);
    target.layout_job_incomplete = Utils.findRequiredView(source, R.id.layout_job_incomplete, "field 'layout_job_incomplete'");
    target.layout_mine_hometown = Utils.findRequiredView(source, R.id.layout_mine_hometown, "field 'layout_mine_hometown'");
    target.tv_mine_hometown_content = Utils.findRequiredViewAsType(source, R.id.tv_mine_hometown_content, "field 'tv_mine_hometown_content'", TextView.class);
    target.layout_mine_hometown_incomplete = Utils.findRequiredView(source, R.id.layout_mine_hometown_incomplete, "field 'layout_mine_hometown_incomplete'");
    target.layout_mine_interests = Utils.findRequiredView(source, R.id.layout_mine_interests, "field 'layout_mine_interests'");
    target.tv_mine_interests_content = Utils.findRequiredViewAsType(source, R.id.tv_mine_interests_content, "field 'tv_mine_interests_content'", TextView.class);
    target.layout_mine_interests_incomplete = Utils.findRequiredView(source, R.id.layout_mine_interests_incomplete, "field 'layout_mine_interests_incomplete'");
    target.layout_mine_school = Utils.findRequiredView(source, R.id.layout_mine_school, "field 'layout_mine_school'");
    target.tv_mine_school_content = Utils.findRequiredViewAsType(source, R.id.tv_mine_school_content, "field 'tv_mine_school_content'", TextView.class);
    target.layout_mine_school_incomplete = Utils.findRequiredView(source, R.id.layout_mine_school_incomplete, "field 'layout_mine_school_incomplete'");
    target.layout_mine_car = Utils.findRequiredView(source, R.id.layout_mine_car, "field 'layout_mine_car'");
    target.tv_mine_car_content = Utils.findRequiredViewAsType(source, R.id.tv_mine_car_content, "field 'tv_mine_car_content'", TextView.class);
    target.layout_mine_car_incomplete = Utils.findRequiredView(source, R.id.layout_mine_car_incomplete, "field 'layout_mine_car_incomplete'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copies the reference to a local so the fields can still be cleared after this.target is
    // nulled.
    PersonalInfoActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the reference first lets the binding drop the activity and marks it as spent for
    // the check above.
    this.target = null;

    // Nulls every field the constructor set, in the same order, so the activity keeps no
    // references to views after unbinding.
    target.srl_content = null;
    target.tv_content_tips = null;
    target.layout_percent = null;
    target.tv_percent = null;
    target.layout_avatar = null;
    target.img_avatar = null;
    target.tv_name_content = null;
    target.layout_mobile = null;
    target.tv_mobile_content = null;
    target.layout_id_number = null;
    target.tv_id_number_content = null;
    target.layout_id_number_incomplete = null;
    target.layout_id_number_arrow = null;
    target.layout_gender = null;
    target.tv_gender_content = null;
    target.layout_gender_incomplete = null;
    target.layout_birthday = null;
    target.tv_birthday_content = null;
    target.layout_birthday_incomplete = null;
    target.layout_ethnics = null;
    target.tv_ethnics_content = null;
    target.layout_ethnics_incomplete = null;
    target.layout_marriage = null;
    target.tv_marriage_content = null;
    target.layout_marriage_incomplete = null;
    target.layout_party = null;
    target.tv_party_content = null;
    target.layout_party_incomplete = null;
    target.layout_party_branch = null;
    target.tv_party_branch_content = null;
    target.layout_party_branch_incomplete = null;
    target.layout_party_branch_line = null;
    target.layout_soldier = null;
    target.tv_soldier_content = null;
    target.layout_soldier_incomplete = null;
    target.layout_occupation = null;
    target.tv_occupation_content = null;
    target.layout_occupation_incomplete = null;
    target.layout_job = null;
    target.tv_job_content = null;
    target.layout_job_incomplete = null;
    target.layout_mine_hometown = null;
    target.tv_mine_hometown_content = null;
    target.layout_mine_hometown_incomplete = null;
    target.layout_mine_interests = null;
    target.tv_mine_interests_content = null;
    target.layout_mine_interests_incomplete = null;
    target.layout_mine_school = null;
    target.tv_mine_school_content = null;
    target.layout_mine_school_incomplete = null;
    target.layout_mine_car = null;
    target.tv_mine_car_content = null;
    target.layout_mine_car_incomplete = null;
  }
}
