/*
 * Screen operations the user search presenter relies on: attaching the adapter, switching the
 * cancel and submit controls, and reading the search box.
 */
package com.ixtelor.ejj.module.user.search.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.view.CleanEditText;
import com.ixtelor.ejj.IBaseView;

/**
 * 用户搜索Activity
 */

public interface IUserSearchView extends IBaseView {
    void setAdapter(BaseRecyclerAdapter adapter);

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    void refreshSubmitEnable(boolean isEnable);

    CleanEditText getSearchInputView();

    String getSearchInputContent();
}
