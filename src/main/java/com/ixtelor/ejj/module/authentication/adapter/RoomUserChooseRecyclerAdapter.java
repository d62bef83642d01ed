/*
 * Adapter that lists User rows with avatar, name and mobile number. The constructor stores the
 * caller's list itself, not a copy, so getItemCount and getItem read whatever the caller later
 * puts in it, and the caller must notify the adapter after changing it. No click handling is set
 * here.
 */
package com.ixtelor.ejj.module.authentication.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 房间里已登记的成员，供用户认领自己
 */
public class RoomUserChooseRecyclerAdapter extends BaseRecyclerAdapter<RoomUserChooseRecyclerAdapter.ViewHolder> {
    private final List<User> data;

    public RoomUserChooseRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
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
        return R.layout.cls_item_room_user_choose;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        // The cast requires the adapter's context to be a BaseFrameActivity; the avatar address
        // passes through BaseUtils.getPhotoZoomUrl before loading.
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.getName());
        holder.tv_mobile.setText(temp.getMobile());
        // Visibility is written on every bind so a recycled holder does not keep the previous
        // row's state; an empty mobile number hides the line.
        holder.tv_mobile.setVisibility(BaseUtils.isEmptyString(temp.getMobile()) ? View.GONE : View.VISIBLE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_mobile;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_mobile = (TextView) itemView.findViewById(R.id.tv_mobile);
        }
    }
}
