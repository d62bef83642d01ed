/*
 * Contract SchoolSearchPresenter uses to read the search input, clear it, toggle the cancel
 * control's visibility and enabled state, and attach the result adapter.
 */
package com.ixtelor.ejj.module.user.personal.info.school.view;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.personal.info.school.adapter.SchoolSearchRecyclerAdapter;

public interface ISchoolSearchView extends IBaseView
{
    CleanEditText getSearchInputView();

    String getSearchInputContent();

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    void setAdapter(SchoolSearchRecyclerAdapter adapter);
}
