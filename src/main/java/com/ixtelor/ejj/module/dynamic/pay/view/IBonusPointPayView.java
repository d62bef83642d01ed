/*
 * Actions the presenter needs from the payment screen: attach the result adapter, toggle the
 * cancel control and result list, and reach the search input; activity, progress and error calls
 * come from IBaseView.
 */
package com.ixtelor.ejj.module.dynamic.pay.view;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.user.list.adapter.UserListRecyclerAdapter;

public interface IBonusPointPayView extends IBaseView {

    void setAdapter(UserListRecyclerAdapter searchAdapter);

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    void refreshSearchVisible(boolean isSearch);

    CleanEditText getSearchInputView();

    String getSearchInputContent();
}
