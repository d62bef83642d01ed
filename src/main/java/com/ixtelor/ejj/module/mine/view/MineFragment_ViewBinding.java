/*
 * Fills MineFragment's @BindView fields from the fragment's root view and later clears them. The
 * constructor looks up each id in source and assigns the result straight into the fragment's
 * package-visible fields; ButterKnife's Utils throws if an id is missing or, for the typed
 * lookups, has the wrong class. unbind nulls the same fields and can run only once. The title bar
 * and point-popup views are not listed because MineFragment finds them by hand.
 */
package com.ixtelor.ejj.module.mine.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

/**
 * ButterKnife.bind in MineFragment.initView finds this class by its name (the target class name
 * plus _ViewBinding), so its name and package must match MineFragment.
 */
public class MineFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind; once it is null, the bindings count as cleared.
     */
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // The quoted field description goes into the exception message when the id is not found or
        // the view is not a SwipeRefreshLayout.
        target.srl_content = Utils.findRequiredViewAsType(source, R.id.srl_content, "field 'srl_content'", SwipeRefreshLayout.class);
        target.layout_personal_info = Utils.findRequiredView(source, R.id.layout_personal_info, "field 'layout_personal_info'");
        target.img_avatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'img_avatar'", ImageView.class);
        target.layout_person_info_notify = Utils.findRequiredView(source, R.id.layout_person_info_notify, "field 'layout_person_info_notify'");
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_job = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tv_job'", TextView.class);
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        target.layout_description = Utils.findRequiredView(source, R.id.layout_description, "field 'layout_description'");
        target.tv_description = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tv_description'", TextView.class);
        target.layout_bonus_point = Utils.findRequiredView(source, R.id.layout_bonus_point, "field 'layout_bonus_point'");
        target.tv_bonus_point = Utils.findRequiredViewAsType(source, R.id.tv_bonus_point, "field 'tv_bonus_point'", TextView.class);
        target.layout_point = Utils.findRequiredView(source, R.id.layout_point, "field 'layout_point'");
        target.tv_point = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tv_point'", TextView.class);
        target.layout_drop = Utils.findRequiredView(source, R.id.layout_drop, "field 'layout_drop'");
        target.tv_drop = Utils.findRequiredViewAsType(source, R.id.tv_drop, "field 'tv_drop'", TextView.class);
        target.layout_task = Utils.findRequiredView(source, R.id.layout_task, "field 'layout_task'");
        target.layout_task_notify = Utils.findRequiredView(source, R.id.layout_task_notify, "field 'layout_task_notify'");
        target.layout_mine_dynamic_event = Utils.findRequiredView(source, R.id.layout_mine_dynamic_event, "field 'layout_mine_dynamic_event'");
        target.layout_mine_publish = Utils.findRequiredView(source, R.id.layout_mine_publish, "field 'layout_mine_publish'");
        target.layout_mine_group = Utils.findRequiredView(source, R.id.layout_mine_group, "field 'layout_mine_group'");
        target.layout_collection = Utils.findRequiredView(source, R.id.layout_collection, "field 'layout_collection'");
        target.layout_wallet = Utils.findRequiredView(source, R.id.layout_wallet, "field 'layout_wallet'");
        target.layout_house = Utils.findRequiredView(source, R.id.layout_house, "field 'layout_house'");
        target.layout_feedback = Utils.findRequiredView(source, R.id.layout_feedback, "field 'layout_feedback'");
        target.tv_feedback_title = Utils.findRequiredViewAsType(source, R.id.tv_feedback_title, "field 'tv_feedback_title'", TextView.class);
        target.layout_about = Utils.findRequiredView(source, R.id.layout_about, "field 'layout_about'");
        target.layout_neighborhood_committee = Utils.findRequiredView(source, R.id.layout_neighborhood_committee, "field 'layout_neighborhood_committee'");
        target.layout_sub_district_office = Utils.findRequiredView(source, R.id.layout_sub_district_office, "field 'layout_sub_district_office'");
        // Bound last; initView looks up the cancel button inside this view right after bind
        // returns, so the field must already be set by then.
        target.layout_person_info_notify_pop = Utils.findRequiredView(source, R.id.layout_person_info_notify_pop, "field 'layout_person_info_notify_pop'");
    }

    /**
     * Subclasses that override unbind must call this implementation so the fields are still
     * released.
     */
    @CallSuper
    @Override
    public void unbind() {
        MineFragment target = this.target;
        // A second unbind finds target already null and throws instead of clearing the fields
        // again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so the binding no longer holds the
        // fragment.
        this.target = null;

        // Releasing these view references lets the old layout be collected; MineFragment's refresh
        // and listener code reads these fields without null checks, so none of it may run after
        // unbind.
        target.srl_content = null;
        target.layout_personal_info = null;
        target.img_avatar = null;
        target.layout_person_info_notify = null;
        target.tv_name = null;
        target.tv_job = null;
        target.tv_address = null;
        target.layout_description = null;
        target.tv_description = null;
        target.layout_bonus_point = null;
        target.tv_bonus_point = null;
        target.layout_point = null;
        target.tv_point = null;
        target.layout_drop = null;
        target.tv_drop = null;
        target.layout_task = null;
        target.layout_task_notify = null;
        target.layout_mine_dynamic_event = null;
        target.layout_mine_publish = null;
        target.layout_mine_group = null;
        target.layout_collection = null;
        target.layout_wallet = null;
        target.layout_house = null;
        target.layout_feedback = null;
        target.tv_feedback_title = null;
        target.layout_about = null;
        target.layout_neighborhood_committee = null;
        target.layout_sub_district_office = null;
        target.layout_person_info_notify_pop = null;
    }
}
