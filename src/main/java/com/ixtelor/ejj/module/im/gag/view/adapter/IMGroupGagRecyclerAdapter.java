package com.ixtelor.ejj.module.im.gag.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.utils.net.NetRequestCallBack;
import com.base.utils.net.NetRequestInfo;
import com.base.utils.net.NetResponseInfo;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.blacklist.interfaces.OnDataChangeResultListener;
import com.ixtelor.ejj.utils.net.NetHelper;

import java.util.List;

/**
 * 已禁言的群成员：头像、名称、禁言到期时间、“解除禁言”。解除成功后从列表删掉并通知列表页；点一行看个人资料
 */
public class IMGroupGagRecyclerAdapter extends BaseRecyclerAdapter<IMGroupGagRecyclerAdapter.ViewHolder> {

    private final List<User> data;
    private final String groupId;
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
        return R.layout.im_classes_item_user_action;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User user = getItem(position);
        if (user == null) {
            return;
        }
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(user.getName());
        // 说明里放的是禁言到期时间
        if (BaseUtils.isEmptyString(user.getDescription())) {
            holder.tv_desc.setVisibility(View.GONE);
        } else {
            holder.tv_desc.setVisibility(View.VISIBLE);
            holder.tv_desc.setText(context.getString(R.string.im_classes_gag_until, user.getDescription()));
        }
        holder.tv_action.setText(R.string.im_classes_gag_cancel);
    }

    /**
     * 解除禁言
     */
    private void doCancelGag(final User user) {
        NetHelper.getInstance().cancelUserGroupGag((BaseActivity) context, user.getId(), groupId, new NetRequestCallBack() {
            @Override
            public void onSuccess(NetRequestInfo requestInfo, NetResponseInfo responseInfo) {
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

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_desc;
        final TextView tv_action;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_desc = (TextView) itemView.findViewById(R.id.tv_desc);
            tv_action = (TextView) itemView.findViewById(R.id.tv_action);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        ((BaseActivity) context).doUserInfo(getItem(position));
                    }
                }
            });
            tv_action.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position >= 0 && position < getItemCount()) {
                        doCancelGag(getItem(position));
                    }
                }
            });
        }
    }
}
