/*
 * Binds each user as avatar, name and time, and opens the user's profile on a row click. The click
 * handler shifts the holder's adapter position by the wrapper's headers plus one when an
 * LRecyclerViewAdapter has been set, and opens nothing if the result is outside data.
 */
package com.ixtelor.ejj.module.user.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 简单用户列表（分享的人、点赞的人）：头像、昵称、时间，点一行看个人资料
 */
public class UserListSimpleRecyclerAdapter extends BaseRecyclerAdapter<UserListSimpleRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference; the caller changes the list and notifies the adapter.
     */
    private final List<User> data;
    /**
     * Only used to shift click positions; leave it null when the adapter is not wrapped.
     */
    private LRecyclerViewAdapter rvAdapter;

    public UserListSimpleRecyclerAdapter(Context context, List<User> data) {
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
    public User getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_user_simple;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        // Casts context to BaseFrameActivity, so building the adapter with another context makes
        // binding throw ClassCastException.
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        // Unlike the full user list, no keyword highlighting is applied here.
        holder.tv_name.setText(temp.getNickNameVip());
        holder.tv_time.setText(temp.getPublishedTime());
        // The time row is hidden when the time is empty so it takes no space.
        holder.tv_time.setVisibility(BaseUtils.isEmptyString(temp.getPublishedTime()) ? View.GONE : View.VISIBLE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // Set once per holder, and the position is read inside onClick, so a recycled holder
            // opens the item it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 在 LRecyclerViewAdapter 里时减去头部和下拉刷新行
                    int position = getAdapterPosition();
                    if (rvAdapter != null) {
                        // With one header, adapter position 2 maps to data index 0.
                        position = position - rvAdapter.getHeaderViewsCount() - 1;
                    }
                    // Skips positions that land on the wrapper's own rows or the -1 of a detached
                    // holder.
                    if (position >= 0 && position < getItemCount()) {
                        ((BaseActivity) context).doUserInfo(getItem(position));
                    }
                }
            });
        }
    }
}
