/*
 * Declares the setup, refresh and paging calls that a single user list screen makes on its
 * presenter.
 */
package com.ixtelor.ejj.module.im.welcome.use.presenter;

/**
 * 欢迎使用 Presenter
 */
public interface IWelcomeUsePresenter {

    void initAdapter();

    void downRefreshData();

    void loadMoreData();
}
