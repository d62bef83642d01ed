package com.ixtelor.ejj.module.im.group.type.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.group.type.model.IMGroupType;

import java.util.List;

/**
 * 群类型的小类格子，选中的高亮。点击由选群类型页处理。
 */
public class IMGroupTypeChildRecyclerAdapter extends BaseRecyclerAdapter<IMGroupTypeChildRecyclerAdapter.ViewHolder> {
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
        IMGroupType temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        holder.tv_name.setSelected(temp.isSelected());
        holder.tv_name.setTextColor(context.getResources().getColor(temp.isSelected() ? R.color.cls_item_bg : R.color.cls_keyword));
        holder.tv_name.setBackgroundResource(temp.isSelected() ? R.drawable.cls_shape_tag_selected : R.drawable.cls_shape_tag);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
