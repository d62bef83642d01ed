/*
 * Binds each HeadlineType to a cell showing its name and, for removable types only, an action
 * label. Which label appears depends on the isMine flag set through setMine, so the same adapter
 * class serves both the mine grid and the recommended grid.
 */
package com.ixtelor.ejj.module.headline.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.headline.model.HeadlineType;

import java.util.List;

/**
 * 头条分类格子。我的分类（mine）里可移除的带“×”，推荐分类带“+”，点击由头条页处理。
 */
public class HeadlineTypeRecyclerAdapter extends BaseRecyclerAdapter<HeadlineTypeRecyclerAdapter.ViewHolder> {
    private final List<HeadlineType> data;
    private boolean isMine;

    public HeadlineTypeRecyclerAdapter(Context context, List<HeadlineType> data) {
        super(context);
        this.data = data;
    }

    /**
     * Does not notify the adapter, so set it before the first bind or refresh afterwards. It
     * defaults to false, which shows the add label.
     */
    public void setMine(boolean mine) {
        isMine = mine;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public HeadlineType getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_headline_type;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        HeadlineType temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // A type that cannot be deleted shows no action in either grid, whatever isMine is.
        if (!temp.isCanDelete()) {
            holder.tv_action.setVisibility(View.GONE);
        } else {
            holder.tv_action.setVisibility(View.VISIBLE);
            holder.tv_action.setText(isMine ? R.string.cls_headline_type_remove : R.string.cls_headline_type_add);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_action;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
        }
    }
}
