package com.ixtelor.ejj.module.im.group.presenter;

/**
 * 入群审核 Presenter
 * Loads the join requests of one review notice page by page and confirms them.
 */
public interface IIMGroupJoinExaminePresenter {

    void initAdapter();

    void downRefreshData();

    void loadData();

    void loadMoreData();

    void doConfirm();
}
