package com.ixtelor.ejj.module.im.group.view.adapter;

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
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 转让群主：群成员列表（头像、昵称）。点击由转让页处理（确认后转让）。
 */
public class IMGroupTransferAdapter extends BaseRecyclerAdapter<IMGroupTransferAdapter.ViewHolder> {
    private List<User> data;
    private LRecyclerViewAdapter rvAdapter;

    public IMGroupTransferAdapter(Context context) {
        super(context);
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setList(List<User> data) {
        this.data = data;
        notifyDataSetChanged();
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
        ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_avatar, BaseUtils.getPhotoZoomUrl(temp.getAvatar()), R.mipmap.icon_avatar_default);
        holder.tv_name.setText(temp.getName());
        holder.tv_time.setVisibility(View.GONE);
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_avatar;
        final TextView tv_name;
        final TextView tv_time;

        ViewHolder(View itemView) {
            super(itemView);
            img_avatar = (ImageView) itemView.findViewById(R.id.img_avatar);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * 数据下标：在 LRecyclerViewAdapter 里时减去头部和下拉刷新行
         */
        public int getRealPosition() {
            int position = getAdapterPosition();
            if (rvAdapter != null) {
                position = position - rvAdapter.getHeaderViewsCount() - 1;
            }
            return position < 0 ? 0 : position;
        }
    }
}
