/*
 * Recycler adapter for the media picker that shows one row per MFile. Each row is drawn through
 * MediaUtils at the configured aspect ratio, and placeholder items also show an add control. Row
 * taps, long presses, delete clicks and add clicks go to an optional OnActionListener. The
 * listener receives the holder and so can find the position.
 */
package com.ixtelor.ejj.module.media.picker.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.MFile;
import com.base.utils.VibratorHelper;
import com.base.view.RatioImageView;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.media.utils.MediaUtils;

import java.util.List;

public class MediaPickerRecyclerAdapter extends BaseRecyclerAdapter<MediaPickerRecyclerAdapter.ViewHolder> {

    public MediaPickerRecyclerAdapter(Context context, List<MFile> data) {
        super(context);
        // The list is kept by reference, so the caller's later additions or removals show up here
        // once the adapter is notified.
        this.data = data;
    }

    private final List<MFile> data;

    private OnActionListener onActionListener;

    /**
     * Defaults to a 1:1 ratio; setAspectXY affects only rows bound afterwards, so visible rows
     * keep their old ratio until they are rebound.
     */
    private int aspectX = 1;

    private int aspectY = 1;

    public void setAspectXY(int x, int y) {
        aspectX = x;
        aspectY = y;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        // A null list shows as zero rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public MFile getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_media_picker;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MFile temp = getItem(position);
        // The context must be a BaseActivity, or this cast throws ClassCastException.
        MediaUtils.setMediaViewSingle((BaseActivity) context, temp, holder.img_content, holder.layout_play, holder.layout_tips, aspectX, aspectY);
        //是否添加temp
        if (!MediaUtils.isAddTemp(temp)) {
            holder.layout_add.setVisibility(View.INVISIBLE);
        } else {
            holder.tv_add.setText(temp.getRemark());
            holder.layout_add.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Being an inner rather than static class, its handlers read the adapter's current
     * onActionListener at click time, so a listener set after rows exist still works.
     */
    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        @BindView(R.id.img_content)
        RatioImageView img_content;

        @BindView(R.id.layout_play)
        View layout_play;

        @BindView(R.id.layout_tips)
        View layout_tips;

        @BindView(R.id.layout_delete)
        View layout_delete;

        @BindView(R.id.layout_add)
        View layout_add;

        @BindView(R.id.tv_add)
        TextView tv_add;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            img_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onViewClick(ViewHolder.this);
                    }
                }
            });
            img_content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (onActionListener != null) {
                        VibratorHelper.getInstance().vibrate();
                        onActionListener.onDragStart(ViewHolder.this);
                    }
                    return true;
                }
            });
            layout_delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onDeleteClick(ViewHolder.this);
                    }
                }
            });
            layout_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onActionListener != null) {
                        onActionListener.onAddClick(ViewHolder.this);
                    }
                }
            });
        }
    }

    public interface OnActionListener {
        void onViewClick(ViewHolder viewHolder);

        void onDeleteClick(ViewHolder viewHolder);

        void onAddClick(ViewHolder viewHolder);

        void onDragStart(ViewHolder viewHolder);
    }
}
