/*
 * Presenter contract for conversation search, adding a keyword search and the step that shows the
 * search view.
 */
package com.ixtelor.ejj.module.im.conversation.presenter;

import com.ixtelor.ejj.module.im.global.presenter.SearchListPresenter;

public interface ISearchConversationPresenter extends SearchListPresenter{
    void searchConversation(String key);
    void initSearchState();
}
