/*
 * Renders poll options in one of two modes, switched by showResult. In choosing mode the row at
 * selectedPosition is highlighted. In result mode the options the user voted for are highlighted,
 * and each row shows a count, a percentage and a progress bar. The three fields are set from
 * outside and only take effect on the next bind, so callers set them and then notify the adapter.
 */
package com.ixtelor.ejj.module.dynamic.detail.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.DynamicPoll;

import java.util.List;

/**
 * 投票选项。投票前可以点选一项（选中的高亮）；投过票或投票结束后显示每项的票数和比例，
 * 我投的那一项高亮。
 */
public class DynamicVoteListRecyclerAdapter extends BaseRecyclerAdapter<DynamicVoteListRecyclerAdapter.ViewHolder> {
    private final List<DynamicPoll.Option> data;
    /**
     * 是否显示结果（已投票或已结束）
     */
    private boolean showResult;
    /**
     * 总票数，用来算比例
     */
    private int countTotal;
    /**
     * -1 matches no row, so nothing is highlighted until a choice is made.
     */
    private int selectedPosition = -1;

    public DynamicVoteListRecyclerAdapter(Context context, List<DynamicPoll.Option> data) {
        super(context);
        this.data = data;
    }

    public void setShowResult(boolean showResult) {
        this.showResult = showResult;
    }

    public boolean isShowResult() {
        return showResult;
    }

    public void setCountTotal(int countTotal) {
        this.countTotal = countTotal;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public DynamicPoll.Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_dynamic_vote;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        DynamicPoll.Option temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // In result mode the user's own vote decides the highlight and selectedPosition is
        // ignored.
        boolean highlight = showResult ? temp.isPolled() : position == selectedPosition;
        holder.itemView.setBackgroundResource(highlight ? R.color.cls_item_selected_bg : R.color.cls_item_bg);
        if (showResult) {
            int count = temp.getCountUsers();
            // Rounds to the nearest whole percent of countTotal. For example, 3 of 8 votes gives
            // 300/8 = 37.5, shown as 38. A zero total gives 0 instead of dividing by zero.
            int percent = countTotal > 0 ? Math.round(count * 100f / countTotal) : 0;
            holder.tv_count.setText(context.getString(R.string.cls_vote_count, count, percent));
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.pb_percent.setProgress(percent);
            holder.pb_percent.setVisibility(View.VISIBLE);
        } else {
            // Both views are hidden in choosing mode, so a recycled row from result mode does not
            // keep its old count and bar.
            holder.tv_count.setVisibility(View.GONE);
            holder.pb_percent.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_count;
        final ProgressBar pb_percent;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            pb_percent = (ProgressBar) itemView.findViewById(R.id.pb_percent);
        }
    }
}
