/*
 * Lets the preview presenter install a pager adapter and set or read the current page index, which
 * comes straight from the ViewPager.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.view;

import android.support.v4.view.PagerAdapter;

import com.ixtelor.ejj.IBaseView;

public interface IMediaTemplatePreviewView extends IBaseView {
    void setAdapter(PagerAdapter adapter);

    void setCurrentPosition(int position);

    int getCurrentPosition();
}
