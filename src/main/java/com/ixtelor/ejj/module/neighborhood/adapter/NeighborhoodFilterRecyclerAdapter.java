/*
 * Lists a community's buildings for filtering neighbors. Each row shows the name, and the accent
 * text color and selected background follow the item's selected flag. The list-page owner changes
 * those flags and refreshes the adapter; this class only reads them.
 */
package com.ixtelor.ejj.module.neighborhood.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.neighborhood.modle.CommunityRoom;

import java.util.List;

/**
 * 邻居按楼栋筛选：楼栋名，选中的高亮。点击由列表页处理。
 */
public class NeighborhoodFilterRecyclerAdapter extends BaseRecyclerAdapter<NeighborhoodFilterRecyclerAdapter.ViewHolder> {
    /**
     * This is stored without copying, so the rows always reflect the caller's list as of the last
     * notify.
     */
    private final List<CommunityRoom> data;

    public NeighborhoodFilterRecyclerAdapter(Context context, List<CommunityRoom> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public CommunityRoom getItem(int position) {
        // Callers must pass a position below getItemCount(); no bounds check is done here.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_filter;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        CommunityRoom temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // Both color and background are set in either state, so a recycled row never keeps the
        // previous item's highlight.
        holder.tv_name.setTextColor(context.getResources().getColor(temp.isSelected() ? R.color.cls_keyword : R.color.cls_text_main));
        holder.itemView.setBackgroundResource(temp.isSelected() ? R.color.cls_item_selected_bg : R.color.cls_item_bg);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
