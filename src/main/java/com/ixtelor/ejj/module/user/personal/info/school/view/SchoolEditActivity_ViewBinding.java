/*
 * Connects SchoolEditActivity's @BindView fields to the views with matching ids and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the
 * two-argument one looks each id up under the given root. findRequiredView and
 * findRequiredViewAsType throw when a view is missing or has the wrong type, quoting the field
 * name in the message. unbind nulls every field exactly once and rejects a second call.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixtelor.ejj.R;

public class SchoolEditActivity_ViewBinding implements Unbinder
{
    /**
     * Non-null from construction until unbind; null marks the bindings as already cleared.
     */
    private SchoolEditActivity target;

    @UiThread
    public SchoolEditActivity_ViewBinding(SchoolEditActivity target)
    {
        // The decor view is the root of the whole window, so ids anywhere in the content layout
        // are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SchoolEditActivity_ViewBinding(SchoolEditActivity target, View source)
    {
        this.target = target;
        // The quoted field names appear only in the exception message when a required view is not
        // found.
        target.layout_type = Utils.findRequiredView(source, R.id.layout_type, "field 'layout_type'");
        // The AsType variant also checks that the found view is a TextView before assigning it.
        target.tv_type_content = Utils.findRequiredViewAsType(source, R.id.tv_type_content, "field 'tv_type_content'", TextView.class);
        target.layout_name = Utils.findRequiredView(source, R.id.layout_name, "field 'layout_name'");
        target.tv_name_content = Utils.findRequiredViewAsType(source, R.id.tv_name_content, "field 'tv_name_content'", TextView.class);
        target.layout_major = Utils.findRequiredView(source, R.id.layout_major, "field 'layout_major'");
        target.tv_major_content = Utils.findRequiredViewAsType(source, R.id.tv_major_content, "field 'tv_major_content'", TextView.class);
        target.layout_major_line = Utils.findRequiredView(source, R.id.layout_major_line, "field 'layout_major_line'");
        target.layout_education = Utils.findRequiredView(source, R.id.layout_education, "field 'layout_education'");
        target.tv_education_content = Utils.findRequiredViewAsType(source, R.id.tv_education_content, "field 'tv_education_content'", TextView.class);
        target.layout_education_line = Utils.findRequiredView(source, R.id.layout_education_line, "field 'layout_education_line'");
        target.layout_time_start = Utils.findRequiredView(source, R.id.layout_time_start, "field 'layout_time_start'");
        target.tv_time_start_content = Utils.findRequiredViewAsType(source, R.id.tv_time_start_content, "field 'tv_time_start_content'", TextView.class);
        target.layout_time_end = Utils.findRequiredView(source, R.id.layout_time_end, "field 'layout_time_end'");
        target.tv_time_end_content = Utils.findRequiredViewAsType(source, R.id.tv_time_end_content, "field 'tv_time_end_content'", TextView.class);
        target.layout_delete = Utils.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
    }

    @Override
    @CallSuper
    public void unbind()
    {
        SchoolEditActivity target = this.target;
        // A second unbind throws instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is held in a local and the field cleared first, so the instance counts as
        // unbound before its fields are reset.
        this.target = null;

        target.layout_type = null;
        target.tv_type_content = null;
        target.layout_name = null;
        target.tv_name_content = null;
        target.layout_major = null;
        target.tv_major_content = null;
        target.layout_major_line = null;
        target.layout_education = null;
        target.tv_education_content = null;
        target.layout_education_line = null;
        target.layout_time_start = null;
        target.tv_time_start_content = null;
        target.layout_time_end = null;
        target.tv_time_end_content = null;
        target.layout_delete = null;
    }
}
