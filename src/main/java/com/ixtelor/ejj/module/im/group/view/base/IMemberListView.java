/*
 * Member list view contract: the gag-list view callbacks plus closing the view.
 */
package com.ixtelor.ejj.module.im.group.view.base;

import com.ixtelor.ejj.module.im.gag.view.base.IUserGagListView;

public interface IMemberListView extends IUserGagListView {

    void closeView();
}
