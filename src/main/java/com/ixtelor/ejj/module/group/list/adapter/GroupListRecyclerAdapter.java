/*
 * Shows a grid of groups, each cell bound from one Group. A real group gets its icon, name and
 * member count, while an entry whose itemType is the create marker shows a plus shape and no
 * count. A tap goes through getRealPosition, which turns the holder's position inside the wrapping
 * LRecyclerViewAdapter back into an index into data, then opens either the group list or that
 * group's detail screen. setRvAdapter must be called when this adapter is wrapped, or tap
 * positions are offset by the header and refresh rows.
 */
package com.ixtelor.ejj.module.group.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.group.detail.view.GroupDetailActivity;
import com.ixtelor.ejj.module.group.list.view.GroupListActivity;
import com.ixtelor.ejj.module.homepage.model.Group;

import java.util.List;

/**
 * 圈子宫格：图标 + 名称 + 成员数。点圈子进入圈子详情（结果码 12 由列表页处理关注变化）；
 * “ActionCreate” 项进入全部圈子列表去关注新的圈子。
 */
public class GroupListRecyclerAdapter extends BaseRecyclerAdapter<GroupListRecyclerAdapter.ViewHolder> {
    /**
     * Checked both when binding and on tap, so the marker entry looks and acts differently from a
     * group.
     */
    private static final String ITEM_TYPE_ACTION_CREATE = "ActionCreate";

    private final List<Group> data;
    /**
     * 外层的 LRecyclerViewAdapter，用于把位置换算成数据下标（它有头部和刷新行）
     */
    private LRecyclerViewAdapter rvAdapter;

    public GroupListRecyclerAdapter(Context context, List<Group> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Group getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_group_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Group temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        if (ITEM_TYPE_ACTION_CREATE.equals(temp.getItemType())) {
            holder.img_icon.setImageResource(R.drawable.cls_shape_add);
            holder.tv_count.setVisibility(View.GONE);
        } else {
            // context is cast to BaseActivity here and in the click handler, so the adapter must
            // be built with a BaseActivity.
            ImageLoader.with((BaseActivity) context).load(BaseUtils.getPhotoZoomUrl(temp.getIcon()))
                    .placeholder(R.mipmap.bg_default_square).error(R.mipmap.bg_default_square).isCorner(true).into(holder.img_icon);
            holder.tv_count.setVisibility(View.VISIBLE);
            holder.tv_count.setText(context.getString(R.string.cls_group_count_users, temp.getCountUsers()));
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_icon;
        final TextView tv_name;
        final TextView tv_count;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getRealPosition();
                    // getRealPosition goes negative when the holder is unbound (getAdapterPosition
                    // gives -1) or sits on a header row. The upper bound stops a position past the
                    // data, so all of these taps are ignored.
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }
                    Group group = getItem(position);
                    if (ITEM_TYPE_ACTION_CREATE.equals(group.getItemType())) {
                        GroupListActivity.startActivity((BaseActivity) context);
                    } else {
                        GroupDetailActivity.startActivity((BaseActivity) context, group);
                    }
                }
            });
        }

        /**
         * 在 LRecyclerViewAdapter 里时减去头部和下拉刷新行（同 TopicListRecyclerAdapter）
         */
        int getRealPosition() {
            if (rvAdapter != null) {
                // Example: with one header view, adapter position 3 gives 3 - 1 - 1 = 1, the
                // second group in data. The extra 1 is the refresh row.
                return getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            }
            return getAdapterPosition();
        }
    }
}
