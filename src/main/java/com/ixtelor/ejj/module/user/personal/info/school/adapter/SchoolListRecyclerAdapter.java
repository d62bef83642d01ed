/*
 * Binds each education entry as the school name, an optional date range and an optional line
 * joining major and education level. Rows with no dates or no major or level hide that line, so
 * rows have different heights.
 */
package com.ixtelor.ejj.module.user.personal.info.school.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.personal.info.school.model.School;

import java.util.List;

/**
 * 教育经历：学校、时间段、专业和学历。点击由列表页处理（进入编辑）。
 */
public class SchoolListRecyclerAdapter extends BaseRecyclerAdapter<SchoolListRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference; the list page changes it and notifies the adapter.
     */
    private final List<School> data;

    public SchoolListRecyclerAdapter(Context context, List<School> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public School getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_school_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        School temp = getItem(position);
        holder.tv_name.setText(temp.getSchoolName());
        String time = null;
        // A range is built when either date is set, and a missing date is passed as an empty
        // string; with from "2010" and no end date, the format gets "2010" and "".
        if (!BaseUtils.isEmptyString(temp.getDateFrom()) || !BaseUtils.isEmptyString(temp.getDateTo())) {
            time = context.getString(R.string.cls_school_time,
                    temp.getDateFrom() == null ? "" : temp.getDateFrom(),
                    temp.getDateTo() == null ? "" : temp.getDateTo());
        }
        holder.tv_time.setText(time);
        // A null time means no date was set, so the row is hidden instead of showing an empty
        // line.
        holder.tv_time.setVisibility(time == null ? View.GONE : View.VISIBLE);
        // Joins the parts with " · " only when both are present: major "Math" and level "Bachelor"
        // give "Math · Bachelor", and level alone gives "Bachelor".
        StringBuilder info = new StringBuilder();
        if (!BaseUtils.isEmptyString(temp.getMajorName())) {
            info.append(temp.getMajorName());
        }
        if (!BaseUtils.isEmptyString(temp.getEducationName())) {
            if (info.length() > 0) {
                info.append(" · ");
            }
            info.append(temp.getEducationName());
        }
        holder.tv_info.setText(info);
        // Hidden when neither major nor level is set, so the row takes no space.
        holder.tv_info.setVisibility(info.length() > 0 ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_time;
        final TextView tv_info;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_info = (TextView) itemView.findViewById(R.id.tv_info);
        }
    }
}
