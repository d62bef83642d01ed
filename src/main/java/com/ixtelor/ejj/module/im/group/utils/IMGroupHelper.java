/*
 * Singleton helper for group labels. It picks one of three label strings from a group's
 * super-group and family-group flags and writes it to a TextView. It also builds a SpannableString
 * in which a small inflated label view, drawn as a centred image, follows a title. It holds no
 * state of its own.
 */
package com.ixtelor.ejj.module.im.group.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.base.BaseData;
import com.base.utils.CenterAlignImageSpan;
import com.base.utils.ViewUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.group.IMGroupInfoMeta;

public class IMGroupHelper implements BaseData {

    /**
     * The instance is created by class initialization of InstanceHolder on the first call, and
     * every later call returns that same object.
     */
    public static IMGroupHelper getInstance() {
        return IMGroupHelper.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final IMGroupHelper instance = new IMGroupHelper();
    }

    private IMGroupHelper() {

    }

    private CharSequence getLabel(BaseActivity activity, IMGroupInfoMeta temp) {
        final boolean isGroupAll = temp.getIsSuperGroup() == 1;
        final boolean isGroupFamily = temp.getIsFamilyGroup() == 1;
        // The super-group flag is checked first, so a group with both flags equal to 1 gets the
        // "all" label. Any flag value other than 1 counts as false.
        final int labelRes = isGroupAll ?
                R.string.im_group_label_all :
                (isGroupFamily ? R.string.im_group_label_family : R.string.im_group_label_default);
        return activity.getString(labelRes);
    }

    public void setLabel(BaseActivity activity, TextView tv_group_label, IMGroupInfoMeta temp) {
        if (null == tv_group_label) {
            return;
        }
        tv_group_label.setText(getLabel(activity, temp));
    }

    /**
     * The label layout is inflated and turned into a drawable on every call. isBgWhite only
     * selects which of two layouts is used.
     */
    public CharSequence getLabelText(BaseActivity activity, String title, String label, boolean isBgWhite) {
        final String groupLabelPlaceholder = " icon ";
        SpannableString span = new SpannableString(title + " " + groupLabelPlaceholder);
        View view = View.inflate(activity, isBgWhite ? R.layout.layout_im_group_label_bg_white : R.layout.layout_im_group_label, null);
        TextView tv_group_label = (TextView) view.findViewById(R.id.tv_group_label);
        tv_group_label.setText(label);

        // Example: title "Ab" gives "Ab  icon ", length 9, so end = 8 and start = 8 - 6 + 1 = 3.
        // The image replaces indices 3 to 7 (" icon"), which keeps the separating space before it
        // and one trailing space after it.
        final int end = span.length() - 1;
        final int start = end - groupLabelPlaceholder.length() + 1;
        span.setSpan(new CenterAlignImageSpan(ViewUtils.getDrawable(activity, view)),
                start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
