/*
 * Shows the users of a community room as rows with an avatar, a name, an owner badge and a chat
 * button, reading from the list handed in at construction. BaseRecyclerAdapter inflates the row
 * from getViewResourceId, wraps it with getViewHolder and fills it through setView. The holder's
 * chat click looks the user up again by adapter position and opens a private conversation.
 */
package com.ixtelor.ejj.module.neighborhood.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.BaseInfo;
import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.IMKIT;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.utils.IMHelper;

import java.util.List;

/**
 * 房间用户
 */
public class NeighborhoodChildUserRecyclerAdapter extends BaseRecyclerAdapter<NeighborhoodChildUserRecyclerAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes to this list show only after
     * the adapter is notified.
     */
    private final List<User> data;

    public NeighborhoodChildUserRecyclerAdapter(Context context, List<User> data) {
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
        // context is cast to BaseFrameActivity here and to Activity in the chat click, so the
        // adapter must be built with such an activity.
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.getName());
        holder.layout_householder.setVisibility(temp.isOwner() ? View.VISIBLE : View.GONE);
        // The chat button is hidden only on the row whose user equals BaseInfo.me under
        // User.equals; every other row shows it.
        holder.layout_chat.setVisibility(!temp.equals(BaseInfo.me) ? View.VISIBLE : View.GONE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_avatar)
        ImageView img_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.layout_householder)
        View layout_householder;
        @BindView(R.id.layout_chat)
        View layout_chat;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            // The listener is set once per holder and reads the position at click time, so a
            // recycled holder opens the user it currently shows. A user without chat data makes
            // the click do nothing.
            layout_chat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    User user = getItem(getAdapterPosition());
                    if (user != null) {
                        IMKIT imkit = user.getChat();
                        if (imkit != null) {
                            IMHelper.getInstance().startPrivateConversation((Activity) context, imkit.getId(), user.getName());
                        }
                    }
                }
            });
        }
    }
}
