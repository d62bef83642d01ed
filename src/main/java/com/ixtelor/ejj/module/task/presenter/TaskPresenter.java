/*
 * Loads the task list over the network and shows it in a RecyclerView through the view.
 * initAdapter must run first, because it creates the list and adapter that every later response
 * fills. Both refresh entry points end in the same request. Success and failure alike end by
 * telling the view to stop refreshing.
 */
package com.ixtelor.ejj.module.task.presenter;

import com.alibaba.fastjson.JSON;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.module.task.adapter.TaskRecyclerAdapter;
import com.ixtelor.ejj.module.task.model.Task;
import com.ixtelor.ejj.module.task.view.ITaskView;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TaskPresenter implements ITaskPresenter {

    private ITaskView taskView;
    /**
     * Owned here and shared by reference with taskAdapter, so it is changed in place and never
     * replaced after initAdapter.
     */
    private List<Task> taskList;
    private TaskRecyclerAdapter taskAdapter;

    public TaskPresenter(ITaskView taskView) {
        this.taskView = taskView;
    }

    @Override
    public void initAdapter() {
        BaseActivity activity = taskView.getBaseActivity();
        taskList = new ArrayList<>();
        taskAdapter = new TaskRecyclerAdapter(activity, taskList);
        taskView.setAdapter(taskAdapter);
    }

    @Override
    public void autoRefreshData() {
        // Only the automatic load shows the progress view; downRefreshData skips this step.
        taskView.showProgress();
        downRefreshData();
    }

    @Override
    public void downRefreshData() {
        getData();
    }

    private void getData() {
        NetHelper.getInstance().getTaskList(taskView.getBaseActivity(), new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                refreshData(responseInfo.getDataObj());
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                taskView.refreshFinish();
            }
        }, new NetRequestFailCallBack() {
            @Override
            public void onReload() {
                // A reload from the failure handling goes through autoRefreshData, so the progress
                // view is shown again.
                autoRefreshData();
            }
        });
    }

    private void refreshData(JSONObject dataObj) {
        // Cleared before parsing, so a response with no tasks leaves the list empty instead of
        // keeping the old rows.
        taskList.clear();
        List<Task> resultList = JSON.parseArray(dataObj.optString("tasks"), Task.class);
        if (!BaseUtils.isEmptyList(resultList)) {
            taskList.addAll(resultList);
        }
        taskAdapter.notifyDataSetChanged();

        taskView.refreshFinish();
    }
}
