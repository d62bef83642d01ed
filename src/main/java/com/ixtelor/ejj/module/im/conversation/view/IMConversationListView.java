/*
 * View contract for conversation search, adding showing, clearing and closing of the search view.
 */
package com.ixtelor.ejj.module.im.conversation.view;

import com.ixtelor.ejj.module.im.global.view.ISearchListView;

public interface IMConversationListView extends ISearchListView {

    void showSearchView();

    void clearSearch();

    void closeView();
}
