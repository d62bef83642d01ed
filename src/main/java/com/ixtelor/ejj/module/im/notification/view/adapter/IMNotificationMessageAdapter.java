package com.ixtelor.ejj.module.im.notification.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知列表：标题、内容、时间，未读的带圆点。点击由通知页处理（记下这一行，标记已读后再刷新它）。
 */
public class IMNotificationMessageAdapter extends BaseRecyclerAdapter<IMNotificationMessageAdapter.ViewHolder> {
    private List<IMMarqueeMeta> data;
    private LRecyclerViewAdapter rvAdapter;
    /**
     * 点过、正在标记已读的那一行
     */
    private ViewHolder tempHolder;
    /**
     * 未读圆点是否显示；离开通知页后不再提示
     */
    private boolean newStateVisible = true;

    public IMNotificationMessageAdapter(Context context, List<IMMarqueeMeta> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setList(List<IMMarqueeMeta> data) {
        this.data = data;
        newStateVisible = true;
        notifyDataSetChanged();
    }

    /**
     * 换成给定的（空）列表，重新取数据前用
     */
    public void clearList(ArrayList<IMMarqueeMeta> emptyList) {
        this.data = emptyList;
        tempHolder = null;
        notifyDataSetChanged();
    }

    public void setTempHolder(ViewHolder tempHolder) {
        this.tempHolder = tempHolder;
    }

    /**
     * 这条通知已读：改数据并去掉点过那一行的圆点
     */
    public void resetTempHolderState(String noticeId) {
        if (data != null) {
            for (IMMarqueeMeta meta : data) {
                if (meta != null && BaseUtils.equalsString(noticeId, meta.getId())) {
                    meta.setRead(true);
                }
            }
        }
        if (tempHolder != null) {
            tempHolder.view_unread.setVisibility(View.INVISIBLE);
            tempHolder = null;
        }
    }

    /**
     * 不再提示未读
     */
    public void resetNewState() {
        newStateVisible = false;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMMarqueeMeta getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_im_notification;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMMarqueeMeta temp = getItem(position);
        holder.tv_title.setText(temp.getTitle());
        holder.tv_content.setText(temp.getContent());
        holder.tv_content.setVisibility(BaseUtils.isEmptyString(temp.getContent()) ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(temp.getCreatedAt());
        holder.view_unread.setVisibility(newStateVisible && !temp.isRead() ? View.VISIBLE : View.INVISIBLE);
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;
        final TextView tv_content;
        final TextView tv_time;
        final View view_unread;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_content = (TextView) itemView.findViewById(R.id.tv_content);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            view_unread = itemView.findViewById(R.id.view_unread);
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
