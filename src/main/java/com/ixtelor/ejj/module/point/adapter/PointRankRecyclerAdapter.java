/*
 * Binds the activity-ranking list: each row shows rank, available points, avatar and nickname, and
 * a tap opens the user's profile. When rows sit inside an LRecyclerViewAdapter, setRvAdapter must
 * be called so a tap's position can be shifted past the wrapper's extra rows. Both context casts
 * require the adapter to be built with a BaseActivity.
 */
package com.ixtelor.ejj.module.point.adapter;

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
import com.ixtelor.ejj.module.point.model.Point;

import java.util.List;

/**
 * 活跃度排行：名次、头像、昵称、活跃度；点一行看个人资料
 */
public class PointRankRecyclerAdapter extends BaseRecyclerAdapter<PointRankRecyclerAdapter.ViewHolder> {
    private final List<Point> data;
    /**
     * This stays null when the adapter is used without the pull-to-refresh wrapper, and then
     * positions are used as they are.
     */
    private LRecyclerViewAdapter rvAdapter;

    public PointRankRecyclerAdapter(Context context, List<Point> data) {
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
    public Point getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_point_rank;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Point temp = getItem(position);
        User user = temp.getUser();
        // Both numbers are shown exactly as the server's values, with no formatting.
        holder.tv_rank.setText(String.valueOf(temp.getRank()));
        holder.tv_point.setText(String.valueOf(temp.getAvailable()));
        // The else branch resets avatar and name so a recycled row does not keep the previous
        // user's picture or name.
        if (user != null) {
            // This cast requires the context to be a BaseFrameActivity.
            ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(user.getAvatar()), R.mipmap.icon_avatar_default);
            holder.tv_name.setText(user.getNickNameVip());
        } else {
            holder.img_avatar.setImageResource(R.mipmap.icon_avatar_default);
            holder.tv_name.setText(null);
        }
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_rank;
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_point;

        ViewHolder(View itemView) {
            super(itemView);
            tv_rank = (TextView) itemView.findViewById(R.id.tv_rank);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_point = (TextView) itemView.findViewById(R.id.tv_point);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 在 LRecyclerViewAdapter 里时减去头部和下拉刷新行
                    int position = getAdapterPosition();
                    if (rvAdapter != null) {
                        // For example, with one header, adapter position 3 gives 3 − 1 − 1 = 1,
                        // the second data row.
                        position = position - rvAdapter.getHeaderViewsCount() - 1;
                    }
                    // This range check also rejects a position of -1 and taps that map to wrapper
                    // rows, and rows without a user are ignored.
                    if (position >= 0 && position < getItemCount() && getItem(position).getUser() != null) {
                        ((BaseActivity) context).doUserInfo(getItem(position).getUser());
                    }
                }
            });
        }
    }
}
