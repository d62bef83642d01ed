/*
 * View contract for the media template screen: the presenter installs the media adapter and pushes
 * the category names plus the index of the tab to select.
 */
package com.ixtelor.ejj.module.dynamic.event.publish.template.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.adapter.MediaListRecyclerAdapter;

public interface IMediaTemplateView extends IBaseView {
    void setAdapter(MediaListRecyclerAdapter adapter);

    void refreshTypeView(String[] typeNames, int currentPosition);
}
