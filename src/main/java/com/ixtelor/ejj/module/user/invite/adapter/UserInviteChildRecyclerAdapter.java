/*
 * Lists room users with a selection icon for choosing whom to invite, reusing the room-user row
 * layout. The base adapter inflates the row, builds the ViewHolder and calls setView. setView
 * draws the avatar, the name, the owner badge and a three-state check icon from each User's flags.
 * The adapter sets no listeners, so the selection state comes only from the User objects in the
 * list.
 */
package com.ixtelor.ejj.module.user.invite.adapter;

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
import com.base.utils.ImageLoaderHelper;
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 房间内用户邀请
 */
public class UserInviteChildRecyclerAdapter extends BaseRecyclerAdapter<UserInviteChildRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, so flag changes on these Users show only after the adapter is notified.
     */
    private final List<User> data;

    public UserInviteChildRecyclerAdapter(Context context, List<User> data) {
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
        return R.layout.item_neighborhood_child_user;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.getName());
        holder.layout_householder.setVisibility(temp.isOwner() ? View.VISIBLE : View.GONE);
        // A user marked not optional always gets the disabled icon, whatever isSelected says;
        // otherwise isSelected picks between checked and unchecked. For example, notOptional=false
        // with selected=true gives icon_checked.
        holder.img_state.setImageResource(temp.isNotOptional() ? R.mipmap.icon_checked_unable : (temp.isSelected() ? R.mipmap.icon_checked : R.mipmap.icon_unchecked));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.layout_householder)
        View layout_householder;
        @BindView(R.id.img_state)
        ImageView img_state;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // Made visible once per holder; setView changes only its image, never its visibility.
            img_state.setVisibility(View.VISIBLE);
        }
    }
}
