/*
 * Callbacks through which the group presenter attaches its two adapters, switches between list,
 * search and empty states, and shows the group count in the title.
 */
package com.ixtelor.ejj.module.im.contact.group.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IMContactGroupView extends IBaseView {

    void setListAdapter(BaseRecyclerAdapter adapter);

    void setSearchAdapter(BaseRecyclerAdapter adapter);

    void showEmptyView();

    void hideSearchView();

    void showListSearchView();

    void showEmptySearchView();

    void restoreSearchView();

    void setActivityTitle(int size);
}
