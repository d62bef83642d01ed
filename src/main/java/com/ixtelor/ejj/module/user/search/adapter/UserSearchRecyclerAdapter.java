/*
 * Shows a list of User records as selectable rows. Each row shows the building, avatar, name, an
 * owner marker and a checked or unchecked icon taken from the user's selected flag.
 * getViewResourceId, getViewHolder and setView supply the row layout, the holder and the row
 * contents to the base adapter. The list is kept by reference, so changes its owner makes in place
 * show after a notify call.
 */
package com.ixtelor.ejj.module.user.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 用户搜索列表的适配器
 */

public class UserSearchRecyclerAdapter extends BaseRecyclerAdapter<UserSearchRecyclerAdapter.ViewHolder> {

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_room)
        TextView tv_room;
        @BindView(R.id.layout_householder)
        View layout_householder;
        @BindView(R.id.img_state)
        ImageView img_state;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The check icon is made visible on every holder as it is built.
            img_state.setVisibility(View.VISIBLE);
        }
    }

    public UserSearchRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    private final List<User> data;

    @Override
    public int getItemCount() {
        // Row count follows the shared list, so it changes as the presenter clears or refills it.
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
        // Position must lie within the current list; the list is read directly, with no bounds
        // check.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_user_search;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Binds the whole row from one User. The avatar loader casts context to BaseFrameActivity,
        // so the adapter must be built with such an activity. Non-owner rows use GONE, so the
        // owner layout gives up its space.
        final User temp = getItem(position);
        //房号
        holder.tv_room.setText(temp.getBuilding());
        // The icon follows the selected flag on every bind, so flipping the flag and notifying the
        // row redraws it.
        holder.img_state.setImageResource(temp.isSelected() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked);
        //头像
        ImageLoader.loadAvatar((BaseFrameActivity) context, temp.getAvatar(), holder.img_avatar);
        //名字
        holder.tv_name.setText(temp.getName());
        //是否是户主
        holder.layout_householder.setVisibility(temp.isOwner() ? View.VISIBLE : View.GONE);
    }
}
