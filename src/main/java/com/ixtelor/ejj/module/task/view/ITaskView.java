/*
 * Callbacks the task presenter uses to attach its adapter and end refreshing.
 */
package com.ixtelor.ejj.module.task.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.task.adapter.TaskRecyclerAdapter;

public interface ITaskView extends IBaseView {
    void setAdapter(TaskRecyclerAdapter taskAdapter);

    void refreshFinish();
}
