/*
 * Adapts a list of MFile media entries to rows of the media-list layout, optionally capped in
 * number and forced to one shared aspect ratio. Callers set the data, ratio and cap through the
 * setters, which only store values and trigger no refresh themselves. getItemCount and setView
 * read those fields each time the list is laid out. setView hands each item, together with its
 * holder's image and overlay views, to MediaUtils.setMediaViewSingle for the actual display.
 */
package com.ixtelor.ejj.adapter;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.BaseUtils;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import java.util.List;

public class MediaListRecyclerAdapter extends BaseRecyclerAdapter<MediaListRecyclerAdapter.ViewHolder> {

    /**
     * Shared ratio, 1:1 by default; a value of zero or below in either field makes setView use
     * each item's own width and height.
     */
    private int aspectX = 1;
    private int aspectY = 1;
    /**
     * Row cap; -1 or any other non-positive value means no cap.
     */
    private int maxCount = -1;
    private List<MFile> data;

    public MediaListRecyclerAdapter(Context context, List<MFile> data) {
        super(context);
        this.data = data;
    }

    public void setData(List<MFile> data) {
        this.data = data;
    }

    public void setAspectXY(int aspectX, int aspectY) {
        this.aspectX = aspectX;
        this.aspectY = aspectY;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    @Override
    public int getItemCount() {
        int listSize = BaseUtils.getListSize(data);
        // The cap applies only when it is positive and smaller than the list: maxCount 9 with 12
        // files gives 9 rows, and with 5 files gives 5 rows.
        if (maxCount > 0 && maxCount < listSize) {
            return maxCount;
        }
        return listSize;
    }

    @Override
    public MFile getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_media_list;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MFile temp = getItem(position);
        int itemAspectX = aspectX;
        int itemAspectY = aspectY;
        // Without a fixed aspect ratio each item uses its own size
        if (itemAspectX <= 0 || itemAspectY <= 0) {
            itemAspectX = temp.getWidth();
            itemAspectY = temp.getHeight();
        }
        // The context is cast to BaseActivity, so this adapter must be built with such an activity
        // or binding throws ClassCastException.
        MediaUtils.setMediaViewSingle((BaseActivity) context, temp, holder.img_content, holder.layout_play, holder.layout_tips, itemAspectX, itemAspectY);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.img_content)
        RatioImageView img_content;
        @BindView(R.id.layout_play)
        View layout_play;
        @BindView(R.id.layout_tips)
        View layout_tips;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
