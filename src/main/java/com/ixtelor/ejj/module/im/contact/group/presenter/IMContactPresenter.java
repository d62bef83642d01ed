/*
 * Adds a full reset and a group-name search to the shared search-list presenter operations.
 */
package com.ixtelor.ejj.module.im.contact.group.presenter;

import com.ixtelor.ejj.module.im.global.presenter.SearchListPresenter;

public interface IMContactPresenter extends SearchListPresenter {

    void resetActivityStatus();

    void searchGroup(String name);
}
