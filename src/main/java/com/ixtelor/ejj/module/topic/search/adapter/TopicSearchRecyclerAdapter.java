/*
 * Feeds a list of topics into a recycler list, one row per topic, with the row layout and view
 * holder supplied through the base adapter's hooks. Each row is filled by a shared helper from the
 * topic at that position. The view holder maps its adapter position back to a data index,
 * correcting for header rows when a wrapping adapter has been set.
 */
package com.ixtelor.ejj.module.topic.search.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.utils.TopicHelper;

import java.util.List;

/**
 * 话题搜索的adapter
 */
public class TopicSearchRecyclerAdapter extends BaseRecyclerAdapter<TopicSearchRecyclerAdapter.ViewHolder> {

    /**
     * The list passed in is kept by reference, not copied, so the rows show whatever the caller
     * later puts into it once the adapter is notified.
     */
    private final List<Topic> data;
    private LRecyclerViewAdapter rvAdapter;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public TopicSearchRecyclerAdapter(Context context, List<Topic> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Topic getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_topic_search;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {

        // 组装Topic信息Item
        Topic temp = getItem(position);
        // The adapter's context is cast to BaseActivity, so the adapter must have been built with
        // one.
        TopicHelper.getInstance().setInfo((BaseActivity) context, holder.img_icon, holder.tv_name, holder.layout_top, holder.layout_essence, holder.layout_hot, holder.tv_intro, null, temp);

    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_icon)
        ImageView img_icon; // icon
        @BindView(R.id.tv_name)
        TextView tv_name; // 话题名称

        @BindView(R.id.layout_top)
        View layout_top; // 置顶样式

        @BindView(R.id.layout_essence)
        View layout_essence; // 精华样式

        @BindView(R.id.layout_hot)
        View layout_hot; // 热门样式

        @BindView(R.id.tv_intro)
        TextView tv_intro; // 简介

        ViewHolder(View itemView) {

            super(itemView);
            ButterKnife.bind(this, itemView);

        }

        public int getRealPosition() {

            // With a wrapping adapter, its header count plus one is subtracted: adapter position 3
            // with one header gives 3 - 1 - 1 = 1. Without a wrapping adapter, the adapter
            // position is used as is. A negative result is clamped to 0.
            int position = rvAdapter != null ? getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1 : getAdapterPosition();
            return position < 0 ? 0 : position;

        }

    }

}
