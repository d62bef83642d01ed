/*
 * Shows a list of named options with a check box per row, where limitCount sets how the box is
 * shown. With limitCount 1, only the selected row's tick is visible. With any other value, every
 * row shows its box, checked or not. Rows only mirror each option's selected flag, and the list
 * page changes it on row click.
 */
package com.ixtelor.ejj.module.options.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

/**
 * 通用选项列表。单选（limitCount 为 1）时只在选中项后打勾；多选时每项一个勾选框。
 * 点击由列表页处理。
 */
public class OptionListRecyclerAdapter extends BaseRecyclerAdapter<OptionListRecyclerAdapter.ViewHolder> {
    private final List<Option> data;
    /**
     * limitCount is 0 until setLimitCount is called, which counts as multi-select since it is not
     * 1.
     */
    private int limitCount;

    public OptionListRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_option_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Option temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // For example, limitCount 3 shows every box; limitCount 1 shows the box only on selected
        // rows.
        if (limitCount != 1) {
            holder.cb_selected.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the tick's space, so names stay aligned whether or
            // not a row is picked.
            holder.cb_selected.setVisibility(temp.isSelected() ? View.VISIBLE : View.INVISIBLE);
        }
        // The checked state is set in both modes so a recycled row never shows the previous
        // option's tick.
        holder.cb_selected.setChecked(temp.isSelected());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final CheckBox cb_selected;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            cb_selected = (CheckBox) itemView.findViewById(R.id.cb_selected);
            // 勾选由整行点击决定
            cb_selected.setClickable(false);
        }
    }
}
