/*
 * Contract SchoolListPresenter uses to hand over the list adapter, report whether the list is
 * empty and signal that a refresh has finished.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.personal.info.school.adapter.SchoolListRecyclerAdapter;

public interface ISchoolListView extends IBaseView
{
    void refreshFinish();

    void refreshNullData(boolean isNullData);

    void setAdapter(SchoolListRecyclerAdapter adapter);
}
