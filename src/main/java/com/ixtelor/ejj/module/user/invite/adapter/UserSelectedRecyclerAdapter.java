/*
 * Shows the avatars of the users picked so far as round images, one per User in the list given at
 * construction. The base adapter inflates item_user_selected, wraps it in the ViewHolder and calls
 * setView, which only loads the avatar.
 */
package com.ixtelor.ejj.module.user.invite.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.R;

import java.util.List;

/*用户已选头像*/
public class UserSelectedRecyclerAdapter extends BaseRecyclerAdapter<UserSelectedRecyclerAdapter.ViewHolder> {
    /**
     * This is the caller's list, not a copy, so adding or removing picks needs a notify on this
     * adapter before the view redraws.
     */
    private final List<User> data;

    public UserSelectedRecyclerAdapter(Context context, List<User> data) {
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
        return R.layout.item_user_selected;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        // The same default avatar is used while loading and on failure, and the zoomed photo URL
        // is drawn round. context must be a BaseFrameActivity for the cast to succeed.
        ImageLoader.with((BaseFrameActivity) context).load(BaseUtils.getPhotoZoomUrl(temp.getAvatar())).isRound(true).placeholder(R.mipmap.icon_avatar_default).error(R.mipmap.icon_avatar_default).into(holder.img_avatar);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView img_avatar;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
