/*
 * Shows second-level group types as single-text grid cells, one cell per IMGroupType in the list
 * handed in. Each item's own selected flag decides the cell's colors. Callers change that flag on
 * the items and then notify the adapter, and setView repaints the cells.
 */
package com.ixtelor.ejj.module.im.group.type.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;

import java.util.List;

/**
 * 群二级分类（网格），选中的一项高亮
 */
public class IMGroupTypeChildRecyclerAdapter extends BaseRecyclerAdapter<IMGroupTypeChildRecyclerAdapter.ViewHolder> {

    /**
     * This is the caller's list, not a copy, so adding or removing entries outside this class
     * needs a notify call on the adapter to take effect.
     */
    private final List<IMGroupType> data;

    public IMGroupTypeChildRecyclerAdapter(Context context, List<IMGroupType> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMGroupType getItem(int position) {
        // There is no bounds check, so position must lie in 0..getItemCount()-1.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_im_group_second;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMGroupType groupType = getItem(position);
        // A null entry returns before anything is set, so a recycled cell keeps the text and
        // colors of the item it last showed.
        if (groupType == null) {
            return;
        }
        holder.tv_title.setText(groupType.getName());
        // Both branches set both the text color and the background. A recycled cell that was
        // highlighted therefore loses its highlight when it is rebound to an unselected item.
        if (groupType.isSelected()) {
            holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.main));
            holder.tv_title.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
        } else {
            holder.tv_title.setTextColor(ContextCompat.getColor(context, R.color.main_font_lv_1));
            holder.tv_title.setBackgroundColor(ContextCompat.getColor(context, R.color.main_bg_lv_1));
        }
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            // The layout's root view is the TextView itself. If the root of item_im_group_second
            // becomes a container, this cast throws ClassCastException.
            tv_title = (TextView) itemView;
        }
    }
}
