/*
 * Contract the task screen uses to set up and refresh its list.
 */
package com.ixtelor.ejj.module.task.presenter;

public interface ITaskPresenter {
    void initAdapter();

    void autoRefreshData();

    void downRefreshData();
}
