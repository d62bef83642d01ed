/*
 * Binds each Topic to a row of icon, title and feed count. The shared TopicHelper instance draws
 * the icon and title, so their look follows that helper, while the count is formatted here from a
 * string resource.
 */
package com.ixtelor.ejj.module.homepage.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.ixtelor.ejj.module.topic.utils.TopicHelper;

import java.util.List;

/**
 * 首页广场的热门话题：图标 + 标题 + 动态数
 */
public class HomepageTopicRecyclerAdapter extends BaseRecyclerAdapter<HomepageTopicRecyclerAdapter.ViewHolder> {
    private final List<Topic> data;

    public HomepageTopicRecyclerAdapter(Context context, List<Topic> data) {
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
        return R.layout.cls_item_homepage_topic;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Topic temp = getItem(position);
        // The cast needs the adapter to be built with a BaseActivity. Any other Context fails here
        // with a ClassCastException on the first bind.
        BaseActivity activity = (BaseActivity) context;
        TopicHelper.getInstance().setIcon(activity, holder.img_icon, temp);
        TopicHelper.getInstance().setTitle(activity, holder.tv_name, temp);
        // getFeedNum fills the placeholder in cls_topic_feed_num, so that resource's format must
        // accept the value's type.
        holder.tv_num.setText(context.getString(R.string.cls_topic_feed_num, temp.getFeedNum()));
    }

    /**
     * Looks up the three views once per holder, so binding only sets their content.
     */
    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_icon;
        final TextView tv_name;
        final TextView tv_num;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_num = (TextView) itemView.findViewById(R.id.tv_num);
        }
    }
}
