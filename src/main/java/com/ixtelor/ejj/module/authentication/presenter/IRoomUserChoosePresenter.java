/*
 * Declares four no-argument operations, and each of them returns nothing.
 */
package com.ixtelor.ejj.module.authentication.presenter;

public interface IRoomUserChoosePresenter {
    void initAdapter();

    void downRefreshData();

    void autoRefreshData();

    void doNone();
}
