/*
 * Defines the callbacks the community search presenter uses: attaching adapters to the result and
 * nearby lists, switching the visibility of the search areas and cancel button, and reading the
 * search input.
 */
package com.ixtelor.ejj.module.authentication.view;

import com.base.view.CleanEditText;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.authentication.adapter.CommunitySearchRecyclerAdapter;

/**
 * 搜索小区页面
 */
public interface ICommunitySearchView extends IBaseView {
    void setAdapter(CommunitySearchRecyclerAdapter adapter);

    void setAdapterNearby(CommunitySearchRecyclerAdapter adapter);

    void refreshCancelSearchVisible(boolean isVisible);

    void refreshCancelSearchEnable(boolean isEnable);

    void refreshSearchVisible(boolean isVisible);

    void refreshNearbyVisible(boolean isVisible);

    void refreshNullDataVisible(boolean isVisible);

    /**
     * Returns the input widget itself, so the presenter can act on the field and not just read its
     * text.
     */
    CleanEditText getSearchInputView();

    String getSearchInputContent();
}
