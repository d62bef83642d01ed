/*
 * RecyclerView adapter for the notification message list: each row binds an IMMarqueeMeta's title,
 * optional content and time, with an unread dot driven by the item's read flag. Read state is
 * changed on the model objects in data. resetTempHolderState marks one notice read and hides the
 * dot on the holder last passed to setTempHolder, while resetNewState marks all read and then
 * refreshes every row. When the list is wrapped in an LRecyclerViewAdapter, setRvAdapter must be
 * called so ViewHolder.getRealPosition can subtract the header rows.
 */
package com.ixtelor.ejj.module.im.notification.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;

import java.util.List;

/**
 * 通知消息列表：标题、内容、时间，未读的显示红点
 */
public class IMNotificationMessageAdapter extends BaseRecyclerAdapter<IMNotificationMessageAdapter.ViewHolder> {

    /**
     * Holds the caller's list by reference, with no copy, so later changes to it show after a
     * notify.
     */
    private List<IMMarqueeMeta> data;
    private LRecyclerViewAdapter rvAdapter;
    /**
     * 最后点击的一行，标记已读成功后直接隐藏它的红点
     */
    private ViewHolder tempHolder;

    public IMNotificationMessageAdapter(Context context, List<IMMarqueeMeta> data) {
        super(context);
        this.data = data;
    }

    public void setList(List<IMMarqueeMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * 换成给定的（空）列表
     */
    public void clearList(List<IMMarqueeMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    /**
     * Caller passes the holder of the row just tapped; resetTempHolderState later hides that
     * holder's dot.
     */
    public void setTempHolder(ViewHolder tempHolder) {
        this.tempHolder = tempHolder;
    }

    /**
     * 把对应的通知标为已读，并隐藏最后点击那一行的红点
     */
    public void resetTempHolderState(String noticeId) {
        // Every item with a matching id is marked read; the dot is hidden directly on tempHolder
        // without a notify, so the model flag is what setView uses when the row is bound again.
        for (IMMarqueeMeta meta : data) {
            if (BaseUtils.equalsString(noticeId, meta.getId())) {
                meta.setRead(true);
                if (tempHolder != null) {
                    tempHolder.itemMessageUnread.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * 全部标为已读（不再显示新消息红点）
     */
    public void resetNewState() {
        // Guard needed because data is whatever list the caller last passed in.
        if (data == null) {
            return;
        }
        for (IMMarqueeMeta meta : data) {
            if (meta != null) {
                meta.setRead(true);
            }
        }
        // One full notify rebinds every row so all dots disappear, unlike resetTempHolderState,
        // which touches a single holder.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IMMarqueeMeta getItem(int position) {
        // Bounds check lets setView skip out-of-range positions by getting null instead of an
        // exception.
        if (position < 0 || position >= getItemCount()) {
            return null;
        }
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_classes_item_notification;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMMarqueeMeta meta = getItem(position);
        if (meta == null) {
            return;
        }
        holder.tvTitle.setText(meta.getTitle());
        holder.tvContent.setText(meta.getContent());
        // GONE collapses the row to title and time when there is no content.
        holder.tvContent.setVisibility(BaseUtils.isEmptyString(meta.getContent()) ? View.GONE : View.VISIBLE);
        holder.tvTime.setText(meta.getCreatedAt());
        // INVISIBLE 保留红点的位置，行不会移动
        holder.itemMessageUnread.setVisibility(meta.isRead() ? View.INVISIBLE : View.VISIBLE);
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final View itemMessageUnread;
        final TextView tvTitle;
        final TextView tvContent;
        final TextView tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            itemMessageUnread = itemView.findViewById(R.id.item_message_unread);
            tvTitle = (TextView) itemView.findViewById(R.id.tv_title);
            tvContent = (TextView) itemView.findViewById(R.id.tv_content);
            tvTime = (TextView) itemView.findViewById(R.id.tv_time);
        }

        /**
         * 列表外面包了 LRecyclerViewAdapter，减去头部（含下拉刷新头）得到数据位置
         */
        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Example: with getHeaderViewsCount() 1, adapter position 3 gives 3 - 1 - 1 = 1,
                // the second data item.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            // Negative results, such as from a header row or RecyclerView's NO_POSITION of -1, are
            // clamped to 0, so callers get the first item rather than an invalid index.
            return position < 0 ? 0 : position;
        }
    }
}
