/*
 * Presenter contract: initAdapter first, then autoRefreshData with progress or downRefreshData
 * without.
 */
package com.ixtelor.ejj.module.user.list.presenter;

public interface IProblemSolverPresenter {
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();
}
