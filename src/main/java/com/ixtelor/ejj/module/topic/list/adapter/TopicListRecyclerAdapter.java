/*
 * Adapts a list of Topic objects to item_topic_list rows, each filled by TopicHelper.setInfo
 * through views that ButterKnife binds in the holder. When the list sits inside an
 * LRecyclerViewAdapter, setRvAdapter lets each holder turn its wrapped adapter position back into
 * an index into data.
 */
package com.ixtelor.ejj.module.topic.list.adapter;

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

public class TopicListRecyclerAdapter extends BaseRecyclerAdapter<TopicListRecyclerAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied, so the caller's later changes to this list are what the
     * adapter shows.
     */
    private final List<Topic> data;

    public TopicListRecyclerAdapter(Context context, List<Topic> data) {
        super(context);
        this.data = data;
    }

    private LRecyclerViewAdapter rvAdapter;

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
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
        return R.layout.item_topic_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(final ViewHolder holder, int position) {
        Topic temp = getItem(position);
        // The context passed to the constructor must be a BaseActivity, or this cast throws
        // ClassCastException.
        TopicHelper.getInstance().setInfo((BaseActivity) context, holder.img_icon, holder.tv_name,
                holder.layout_top, holder.layout_essence, holder.layout_hot, holder.tv_intro, holder.tv_num_info, temp);
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_icon)
        ImageView img_icon;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.layout_top)
        View layout_top;
        @BindView(R.id.layout_essence)
        View layout_essence;
        @BindView(R.id.layout_hot)
        View layout_hot;
        @BindView(R.id.tv_intro)
        TextView tv_intro;
        @BindView(R.id.tv_num_info)
        TextView tv_num_info;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Maps the wrapped adapter position to an index in data by subtracting the header count
         * and one more; with one header, position 2 gives 2 - 1 - 1 = 0.
         */
        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            // Positions of the header rows would come out negative, so they are clamped to 0, the
            // first topic.
            if (position < 0) {
                position = 0;
            }
            return position;
        }
    }
}
