/*
 * Binds a Topic's icon, title, badges, intro, counters and media onto views the caller supplies,
 * and applies results returned from a topic screen to a list and its RecyclerView adapter. One
 * shared instance is reached through getInstance(), and it keeps no state. Each setter returns
 * early on a null topic and skips null views, so callers may pass only the views their layout has.
 * setInfo builds on setIcon and setTitle.
 */
package com.ixtelor.ejj.module.topic.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.utils.MediaUtils;
import com.ixtelor.ejj.module.topic.list.adapter.TopicListRecyclerAdapter;
import com.ixtelor.ejj.module.topic.model.Topic;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import java.util.List;

/**
 * 说明：话题
 */

public class TopicHelper implements BaseData
{
    /**
     * Holder class idiom: the instance is created only when getInstance() first touches this
     * class, and JVM class initialisation creates it once.
     */
    private static class InstanceHolder
    {
        private static final TopicHelper instance = new TopicHelper();
    }

    public static TopicHelper getInstance()
    {
        return InstanceHolder.instance;
    }

    private TopicHelper()
    {

    }

    /**
     * 话题标题
     */
    public CharSequence getTitle(BaseActivity activity, Topic topic)
    {
        // A null topic yields null instead of a formatted string; setTitle checks the topic first,
        // so it never hands this null to a view.
        if(topic == null)
        {
            return null;
        }
        return activity.getString(R.string.title_topic, topic.getTitle());
    }

    /**
     * 设置话题图标
     */
    public void setIcon(BaseActivity activity, ImageView img_icon, Topic topic)
    {
        if(topic == null)
        {
            return;
        }
        if(img_icon == null)
        {
            return;
        }
        // The icon URL goes through BaseUtils.getPhotoZoomUrl before loading and is drawn with
        // rounded corners. The same square default image covers both loading and failure.
        ImageLoader.with(activity).load(BaseUtils.getPhotoZoomUrl(topic.getIcon())).isCorner(true)
                .placeholder(R.mipmap.bg_default_square).error(R.mipmap.bg_default_square)
                .into(img_icon);
    }

    /**
     * 标题
     */
    public void setTitle(BaseActivity activity, TextView tv_name, Topic topic)
    {
        if(topic == null)
        {
            return;
        }
        if(tv_name == null)
        {
            return;
        }
        tv_name.setText(getTitle(activity, topic));
    }

    /**
     * 详情
     */
    public void setInfo(BaseActivity activity, ImageView img_icon, TextView tv_name, View layout_top,
                                 View layout_essence, View layout_hot, TextView tv_intro, TextView tv_num_info,
                                 Topic topic)
    {
        if(topic == null)
        {
            return;
        }
        //图标
        setIcon(activity, img_icon, topic);
        //标题
        setTitle(activity, tv_name, topic);
        // Each badge is shown only when its flag is set and is set to GONE otherwise, so hidden
        // badges take no space.
        if(layout_top != null)
        {
            layout_top.setVisibility(topic.isTop() ? View.VISIBLE : View.GONE);
        }
        if(layout_essence != null)
        {
            layout_essence.setVisibility(topic.isEssence() ? View.VISIBLE : View.GONE);
        }
        if(layout_hot != null)
        {
            layout_hot.setVisibility(topic.isHot() ? View.VISIBLE : View.GONE);
        }
        if(tv_name != null)
        {
            // Posted so the title is measured again after the badge visibility changes above have
            // been applied.
            tv_name.post(new Runnable()
            {
                @Override
                public void run()
                {
                    tv_name.requestLayout();
                }
            });
        }
        //简介
        if(tv_intro != null)
        {
            tv_intro.setText(topic.getIntro());
        }
        //数量
        if(tv_num_info != null)
        {
            // The read count gets four leading spaces to separate it from the feed count: feedNum
            // 12 and readNum 340 become the arguments "12" and "    340".
            tv_num_info.setText(activity.getString(R.string.content_topic_num_info,
                    String.valueOf(topic.getFeedNum()), "    " + String.valueOf(topic.getReadNum())));
        }
    }

    public void setMediaView(BaseActivity activity, int position, View layout_img,
                             RatioImageView img_content, View layout_play, View layout_tips,
                             RecyclerView rv_img, StandardGSYVideoPlayer video_play, Topic topic)
    {
        if(topic == null)
        {
            return;
        }
        MediaUtils.setMediaView(activity, position, layout_img, img_content, layout_play, layout_tips, rv_img,
                video_play, topic.getPicFiles());
    }

    //更新列表
    public boolean onActivityResultList(int requestCode, int resultCode, Intent data, List<Topic> topicList,
                                   TopicListRecyclerAdapter topicListAdapter)
    {
        // Returns true only when the list changed and the adapter was notified. Missing data, a
        // missing bundle or another request code all return false.
        if(data == null)
        {
            return false;
        }
        Bundle bundle = data.getBundleExtra("Bundle");
        if(bundle == null)
        {
            return false;
        }
        if(requestCode == 49)
        {
            Topic topic = JSON.parseObject(bundle.getString("Topic"), Topic.class);
            if(topic == null)
            {
                return false;
            }
            // indexOf matches through Topic's equals; -1 means the topic is not in the list, and
            // nothing changes.
            int position = topicList.indexOf(topic);
            // Result code 1001 removes the entry: with three topics and a match at index 1, the
            // item is removed and notifyItemRemoved(1) is called, leaving two.
            if(resultCode == 1001)
            {
                if(position >= 0)
                {
                    topicList.remove(position);
                    topicListAdapter.notifyItemRemoved(position);
                    return true;
                }
            }
            else if(resultCode == Activity.RESULT_OK)
            {
                if(position >= 0)
                {
                    // RESULT_OK replaces the entry with the returned copy at the same index, so
                    // changes made on the other screen show after notifyItemChanged.
                    topicList.set(position, topic);
                    topicListAdapter.notifyItemChanged(position);
                    return true;
                }
            }
        }
        return false;
    }

}
