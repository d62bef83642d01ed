/*
 * Lists report types as a name with a radio button that mirrors each Option's selected flag. The
 * adapter adds no click handling of its own, so the owner must change the selected flags and
 * refresh the list. The radio button only displays that state.
 */
package com.ixtelor.ejj.module.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.report.model.Option;

import java.util.List;

/**
 * 举报类型，单选。点击由举报页处理。
 */
public class ReportTypeRecyclerAdapter extends BaseRecyclerAdapter<ReportTypeRecyclerAdapter.ViewHolder> {
    private final List<Option> data;

    public ReportTypeRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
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
        return R.layout.cls_item_report_type;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Option temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // Set on every bind so that a reused row does not keep an old check.
        holder.rb_selected.setChecked(temp.isSelected());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final RadioButton rb_selected;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            rb_selected = (RadioButton) itemView.findViewById(R.id.rb_selected);
            // Turning off clicks stops the button from toggling by itself, so what it shows always
            // comes from the data, and taps pass to the row instead.
            rb_selected.setClickable(false);
        }
    }
}
