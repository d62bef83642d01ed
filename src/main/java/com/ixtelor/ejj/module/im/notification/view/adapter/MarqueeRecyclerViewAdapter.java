package com.ixtelor.ejj.module.im.notification.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.im.model.marquee.IMMarqueeMeta;
import com.ixtelor.ejj.module.im.utils.JumpPageHelper;

import java.util.List;

/**
 * 消息页顶部的跑马灯：通知标题首尾相接无限滚动（位置对条数取余），点一条打开它
 */
public class MarqueeRecyclerViewAdapter extends BaseRecyclerAdapter<MarqueeRecyclerViewAdapter.ViewHolder> {
    private List<IMMarqueeMeta> data;

    public MarqueeRecyclerViewAdapter(BaseActivity activity) {
        super(activity);
    }

    public void setList(List<IMMarqueeMeta> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.isEmptyList(data) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public IMMarqueeMeta getItem(int position) {
        return data.get(position % data.size());
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_im_marquee;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        holder.tv_title.setText(getItem(position).getTitle());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position < 0 || BaseUtils.isEmptyList(data)) {
                        return;
                    }
                    IMMarqueeMeta meta = getItem(position);
                    JumpPageHelper.getInstance().jump((BaseActivity) context, meta.getType(), meta.getAction());
                }
            });
        }
    }
}
