/*
 * Lists reward tasks with a name, a bonus and an action label, and lets the user claim the reward
 * for a finished task. Binding picks the label from the task's state and done flag. A tap on a
 * claimable task calls doReceive, which shows progress, sends the claim through NetHelper and
 * rebinds the row on success. The row reads the task's state at rebind, so the label changes only
 * if the task object was updated before onSuccess. The context must be a BaseActivity.
 */
package com.ixtelor.ejj.module.task.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.task.model.Task;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

/**
 * 积分任务：名称、奖励积分和动作。已完成的可以“领取”，领过的显示“已领取”，没完成的显示“未完成”。
 */
public class TaskRecyclerAdapter extends BaseRecyclerAdapter<TaskRecyclerAdapter.ViewHolder> {
    private final List<Task> data;

    public TaskRecyclerAdapter(Context context, List<Task> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Task getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_task;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Task temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // Fills the bonus into the string resource's placeholder.
        holder.tv_bonus.setText(context.getString(R.string.cls_task_bonus, temp.getBonus()));
        // Received is checked before done, so a task that is both done and received shows the
        // disabled "received" label rather than the claim button.
        if (temp.getState() == Task.STATE_RECEIVED) {
            holder.tv_action.setText(R.string.cls_task_received);
            // Disabling stops the click listener from firing; the listener still re-checks the
            // state in case a tap arrives on a stale row.
            holder.tv_action.setEnabled(false);
        } else if (temp.isDone()) {
            holder.tv_action.setText(R.string.cls_task_receive);
            holder.tv_action.setEnabled(true);
        } else {
            holder.tv_action.setText(R.string.cls_task_undone);
            holder.tv_action.setEnabled(false);
        }
    }

    /**
     * 领取奖励，成功后 NetHelper 把任务置为已领取
     */
    private void doReceive(final Task task) {
        ((BaseActivity) context).showProgress();
        NetHelper.getInstance().doTaskReceive((BaseActivity) context, task, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // Finds the row through Task.equals rather than a saved position, since the list
                // may shift while the request runs; a task no longer in the list refreshes
                // nothing.
                int index = data.indexOf(task);
                if (index >= 0) {
                    notifyItemChanged(index);
                }
            }

            // Failure does nothing here, so the row keeps its claim label and can be tapped again.
            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_bonus;
        final TextView tv_action;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_bonus = (TextView) itemView.findViewById(R.id.tv_bonus);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // Skips taps on a holder that is no longer bound (position -1) or past the
                    // list end.
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }
                    Task task = getItem(position);
                    // Repeats the bind-time rule against the task's current state, so a task
                    // already marked received is not claimed again.
                    if (task.isDone() && task.getState() != Task.STATE_RECEIVED) {
                        doReceive(task);
                    }
                }
            });
        }
    }
}
