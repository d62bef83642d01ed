/*
 * Adapter for the notification marquee: a non-empty list reports Integer.MAX_VALUE items, and each
 * position is mapped back onto the real list with a modulo, so scrolling cycles through the
 * titles. setList replaces the list and turns null into an empty list, so data is never null; an
 * empty list reports zero items.
 */
package com.ixtelor.ejj.module.im.notification.view.adapter;

import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知跑马灯：通知标题循环排列，条目数取很大的值，配合慢速滚动实现轮播
 */
public class MarqueeRecyclerViewAdapter extends BaseRecyclerAdapter<MarqueeRecyclerViewAdapter.ViewHolder> {

    private List<IMMarqueeMeta> data = new ArrayList<>();

    public MarqueeRecyclerViewAdapter(BaseActivity activity) {
        super(activity);
    }

    /**
     * 换成新的通知（空列表清空跑马灯）
     */
    public void setList(List<IMMarqueeMeta> data) {
        this.data = data == null ? new ArrayList<IMMarqueeMeta>() : data;
        notifyDataSetChanged();
    }

    /**
     * 有数据时循环显示
     */
    @Override
    public int getItemCount() {
        return BaseUtils.isEmptyList(data) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public IMMarqueeMeta getItem(int position) {
        // Example: with 3 notices, positions 0, 3 and 6 all show the first one; reached only for a
        // non-empty list, since getItemCount is 0 otherwise.
        return data.get(position % data.size());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.im_classes_item_marquee;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IMMarqueeMeta meta = getItem(position);
        holder.tv_title.setText(meta == null ? null : meta.getTitle());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
