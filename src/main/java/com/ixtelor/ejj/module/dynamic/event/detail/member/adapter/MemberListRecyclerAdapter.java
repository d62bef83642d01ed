/*
 * Fills a member grid from a list of users, where each cell shows an avatar, a nickname and an
 * optional label image. A null entry in the list becomes the "more" cell, which shows an add shape
 * and fixed text instead of a user. BaseRecyclerAdapter calls getViewResourceId, getViewHolder and
 * setView to inflate and fill each cell. The label appears only on IM group hosts or owners, and
 * only after setLabelResId has set a nonzero resource. setLabelAspectXY sets the ratio used to
 * size the label from its width.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.member.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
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
 * 成员宫格（活动参与者、群成员）：头像 + 昵称，发起人 / 群主头像上加角标（labelResId）。
 * 列表里的 null 项是“更多”，点了进入完整名单。
 */
public class MemberListRecyclerAdapter extends BaseRecyclerAdapter<MemberListRecyclerAdapter.ViewHolder> {
    /**
     * The caller's list is stored by reference, so changes the caller makes to it show up after
     * the next notify.
     */
    private final List<User> data;
    /**
     * 0 means no label is set, and setView then hides the label for every user.
     */
    private int labelResId;
    /**
     * With the default 1:1 ratio the label's height is made equal to its width.
     */
    private int labelAspectX = 1;
    private int labelAspectY = 1;

    public MemberListRecyclerAdapter(Context context, List<User> data) {
        super(context);
        this.data = data;
    }

    public void setLabelResId(int labelResId) {
        this.labelResId = labelResId;
    }

    /**
     * 角标图的宽高比，宽度固定，按比例算高度
     */
    public void setLabelAspectXY(int aspectX, int aspectY) {
        // Zero or negative values are ignored and the previous ratio stays, which keeps the
        // divisor in setView nonzero.
        if (aspectX > 0 && aspectY > 0) {
            this.labelAspectX = aspectX;
            this.labelAspectY = aspectY;
        }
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
        return R.layout.cls_item_member_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User temp = getItem(position);
        // The null item is the "more" entry. It returns early so no avatar load starts, and it
        // hides the label a recycled holder may still show from an earlier user.
        if (temp == null) {
            holder.img_avatar.setImageResource(R.drawable.cls_shape_add);
            holder.tv_name.setText(R.string.cls_member_more);
            holder.img_label.setVisibility(View.GONE);
            return;
        }
        // The context must be a BaseFrameActivity, or this cast throws ClassCastException.
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.getNickname());
        boolean isHost = temp.isImGroupHost() || temp.isOwner();
        if (isHost && labelResId != 0) {
            ViewGroup.LayoutParams params = holder.img_label.getLayoutParams();
            // The label needs a fixed pixel width in the layout. For example, width 40 with a 3:2
            // ratio gives 40 * 2 / 3 = 26, because integer division truncates.
            params.height = params.width * labelAspectY / labelAspectX;
            holder.img_label.setLayoutParams(params);
            holder.img_label.setImageResource(labelResId);
            holder.img_label.setVisibility(View.VISIBLE);
        } else {
            // The label is hidden explicitly so that a recycled holder that showed it for a host
            // doesn't carry it over.
            holder.img_label.setVisibility(View.GONE);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final ImageView img_label;
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            img_label = (ImageView) itemView.findViewById(R.id.img_label);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
