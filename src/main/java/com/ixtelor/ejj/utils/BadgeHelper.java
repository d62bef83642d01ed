/*
 * Singleton that shows a count on a badge TextView and hides the badge when there is nothing to
 * show.
 */
package com.ixtelor.ejj.utils;

import android.view.View;
import android.widget.TextView;

import com.base.BaseData;

public class BadgeHelper implements BaseData {

    public static BadgeHelper getInstance() {
        return InstanceHolder.instance;
    }

    /***
     * 刷新红点状态
     *
     * @param count
     */
    public void refreshBadgeState(TextView tv_badge, int count) {
        // Zero or negative hides the badge with INVISIBLE, so it keeps its layout space. A count
        // above 99, such as 150, shows an ellipsis; 1 to 99 show as digits.
        if (count > 0) {
            //添加角标
            if (count > 99) {
                tv_badge.setText("···");
            } else {
                tv_badge.setText(String.valueOf(count));
            }
            tv_badge.setVisibility(View.VISIBLE);
        } else {
            tv_badge.setVisibility(View.INVISIBLE);
        }
    }

    private static class InstanceHolder {
        private final static BadgeHelper instance = new BadgeHelper();
    }

    private BadgeHelper() {
    }
}
