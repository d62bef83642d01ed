/*
 * Adapter over a shared list of blocked User rows. setView loads the avatar and the nickname. Each
 * holder installs two click listeners once: the row opens the user's info through
 * BaseActivity.doUserInfo, and the remove label calls doRemove. doRemove clears the user's black
 * flag and sends the change through NetHelper; on success it deletes the user from the list,
 * notifies the removal and tells the optional OnDataChangeResultListener.
 */
package com.ixtelor.ejj.module.blacklist.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.blacklist.interfaces.OnDataChangeResultListener;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

/**
 * 黑名单：头像、昵称、“移除”。移除成功后从列表删掉并通知列表页；点一行看个人资料。
 */
public class BlacklistRecyclerAdapter extends BaseRecyclerAdapter<BlacklistRecyclerAdapter.ViewHolder> {
    private final List<User> data;
    /**
     * Optional; when left null, removals still update the list but nothing else is told.
     */
    private OnDataChangeResultListener onDataChangeResultListener;

    public BlacklistRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    public void setOnDataChangeResultListener(OnDataChangeResultListener onDataChangeResultListener) {
        this.onDataChangeResultListener = onDataChangeResultListener;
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
        return R.layout.cls_item_blacklist;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        // Only the avatar and the name are bound; tv_remove keeps its layout text and gets its
        // listener in the holder.
        holder.tv_name.setText(temp.getNickNameVip());
    }

    /**
     * 移出黑名单：isBlack 为 false 时 NetHelper 发 /user/remove/black；失败时它把状态改回
     */
    private void doRemove(final User user) {
        // Set on the same User instance that stays in data until a successful response removes it.
        user.setBlack(false);
        NetHelper.getInstance().doUserBlock((BaseActivity) context, user, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The user is looked up again instead of reusing the clicked position, since rows
                // may have moved or gone while the request ran; indexOf relies on User.equals.
                int index = data.indexOf(user);
                // An index of -1 means the user has already left the list, so nothing is removed,
                // but the listener is still told.
                if (index >= 0) {
                    data.remove(index);
                    // notifyItemRemoved updates only that row and shifts the later positions,
                    // instead of rebinding the whole list.
                    notifyItemRemoved(index);
                }
                if (onDataChangeResultListener != null) {
                    onDataChangeResultListener.onDeleteSuccess();
                }
            }

            @Override
            public void onFailure(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
            }
        }, null);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_remove;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_remove = (TextView) itemView.findViewById(R.id.tv_remove);
            // Listeners are attached once per holder and read the position at click time, so a
            // recycled holder acts on the row it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    // getAdapterPosition can return NO_POSITION (-1) while the layout is changing;
                    // the range check skips such clicks and stale ones past the end.
                    if (position >= 0 && position < getItemCount()) {
                        ((BaseActivity) context).doUserInfo(getItem(position));
                    }
                }
            });
            tv_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        doRemove(getItem(position));
                    }
                }
            });
        }
    }
}
