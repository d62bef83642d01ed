/*
 * Screen operations the invite presenter uses: showing the building filter adapter, the title and
 * submit button state, and opening or closing the filter popup.
 */
package com.ixtelor.ejj.module.user.invite.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.neighborhood.adapter.NeighborhoodFilterRecyclerAdapter;

public interface IUserInviteView extends IBaseView {

    void setAdapter(NeighborhoodFilterRecyclerAdapter adapter);

    void refreshTitle(String title);

    void refreshSubmit(boolean enable, String title);

    void showFilter();

    void dismissFilter();

}
