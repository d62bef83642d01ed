/*
 * Binds the gagged-member rows from the caller's list, which is stored rather than copied, so
 * removals here also change it. Each row's cancel button resolves the row's current position and
 * sends the ungag request for that user and the group. On success the user is removed from the
 * list and the listener is told. The context must be a BaseActivity and a BaseFrameActivity,
 * because both casts depend on it.
 */
package com.ixtelor.ejj.module.im.gag.view.adapter;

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
 * 群禁言名单：头像、昵称、剩余禁言时间（User.description）和“解除”。
 * 解除成功后从列表删掉并通知禁言页。
 */
public class IMGroupGagRecyclerAdapter extends BaseRecyclerAdapter<IMGroupGagRecyclerAdapter.ViewHolder> {
    private final List<User> data;
    private final String groupId;
    /**
     * Optional. If it is left null, a successful cancel still removes the row but notifies nobody.
     */
    private OnDataChangeResultListener onDataChangeResultListener;

    public IMGroupGagRecyclerAdapter(Context context, List<User> data, String groupId) {
        super(context);
        this.data = data;
        this.groupId = groupId;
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
        return R.layout.cls_item_im_group_gag;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        // The avatar is loaded from the zoomed-photo URL, with the default avatar as the
        // placeholder.
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.getName());
        holder.tv_time.setText(temp.getDescription());
        // Visibility is set both ways because holders are reused, and a row without a description
        // would otherwise keep the previous row's time view.
        holder.tv_time.setVisibility(BaseUtils.isEmptyString(temp.getDescription()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 解除禁言
     */
    private void doCancelGag(final User user) {
        BaseActivity activity = (BaseActivity) context;
        activity.showProgress();
        NetHelper.getInstance().cancelUserGroupGag(activity, user.getId(), groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
                // The row is found again by the user object when the response arrives, not by the
                // clicked position, because rows may have moved during the request. An index of -1
                // means the row is already gone; the listener is still notified.
                int index = data.indexOf(user);
                if (index >= 0) {
                    data.remove(index);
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
        final TextView tv_time;
        final TextView tv_cancel;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_cancel = (TextView) itemView.findViewById(R.id.tv_cancel);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapterPosition returns NO_POSITION (-1) while the adapter is updating,
                    // so the range check drops such clicks.
                    int position = getAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        doCancelGag(getItem(position));
                    }
                }
            });
        }
    }
}
