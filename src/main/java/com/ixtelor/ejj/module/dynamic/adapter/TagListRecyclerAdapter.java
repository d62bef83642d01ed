/*
 * Shows DynamicTag names as plain text rows in one fixed layout, with no click handling. Positions
 * map straight onto the list given to the constructor. That list is kept by reference, so after
 * changing it the caller must notify the adapter.
 */
package com.ixtelor.ejj.module.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;

import java.util.List;

/**
 * 动态详情里的标签（房屋配套、车位类型等），只显示
 */
public class TagListRecyclerAdapter extends BaseRecyclerAdapter<TagListRecyclerAdapter.ViewHolder> {
    private final List<DynamicTag> data;

    public TagListRecyclerAdapter(Context context, List<DynamicTag> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public DynamicTag getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_tag_text;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Only the tag name is bound; no other tag field is shown.
        holder.tv_name.setText(getItem(position).getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
