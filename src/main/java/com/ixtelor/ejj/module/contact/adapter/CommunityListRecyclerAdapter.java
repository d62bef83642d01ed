/*
 * Adapter that shows Community names, each optionally preceded by an icon. The holder sets the
 * icon image once when it is created, and setView only switches the icon's visibility from the
 * hasIcon flag. No click listener is installed here.
 */
package com.ixtelor.ejj.module.contact.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;

import java.util.List;

/**
 * 我的小区列表；hasIcon 时行首显示小区图标。点击由通讯录页处理。
 */
public class CommunityListRecyclerAdapter extends BaseRecyclerAdapter<CommunityListRecyclerAdapter.ViewHolder> {
    private final List<Community> data;
    /**
     * Defaults to false; changing it does not refresh rows, so set it before the rows are bound or
     * notify the adapter afterwards.
     */
    private boolean hasIcon;

    public CommunityListRecyclerAdapter(Context context, List<Community> data) {
        super(context);
        this.data = data;
    }

    public void setHasIcon(boolean hasIcon) {
        this.hasIcon = hasIcon;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Community getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_community_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Community temp = getItem(position);
        // Written on every bind so that recycled holders follow the current flag.
        holder.img_icon.setVisibility(hasIcon ? View.VISIBLE : View.GONE);
        holder.tv_name.setText(temp.getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_icon;
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            // The drawable is the same for every row, so it is set once per holder rather than on
            // each bind.
            img_icon.setImageResource(R.drawable.cls_shape_community);
        }
    }
}
