/*
 * View contract adding the LinearLayout the presenter fills with category rows.
 */
package com.ixtelor.ejj.module.im.group.type.view;

import android.widget.LinearLayout;

import com.ixtelor.ejj.IBaseView;

public interface IIMGroupTypeView extends IBaseView {

    LinearLayout getParentView();


}
