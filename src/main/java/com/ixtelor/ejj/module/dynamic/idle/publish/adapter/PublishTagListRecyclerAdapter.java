/*
 * Shows options as checkbox tags and flips an option's selected flag when its checkbox is tapped.
 * The selection state lives in the Option objects themselves, so the caller reads selections
 * straight from its own list. setView only mirrors each option's name and flag onto its checkbox.
 * limitCount caps how many options may be selected at once. OnActionListener is told of each
 * toggle that goes through.
 */
package com.ixtelor.ejj.module.dynamic.idle.publish.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

/**
 * 发布房屋时可多选的标签（便利设施、周边配套）。点标签切换选中，最多 limitCount 个。
 */
public class PublishTagListRecyclerAdapter extends BaseRecyclerAdapter<PublishTagListRecyclerAdapter.ViewHolder> {
    private final List<Option> data;
    /**
     * 0 or a negative value means there is no cap, because the click handler only checks the count
     * when this is positive.
     */
    private int limitCount;
    private OnActionListener onActionListener;

    public PublishTagListRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_publish_tag;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Option temp = getItem(position);
        holder.cb_title.setText(temp.getName());
        holder.cb_title.setChecked(temp.isSelected());
    }

    /**
     * Scans every item on each call, so one click costs time in proportion to the list size.
     */
    private int getSelectedCount() {
        int count = 0;
        for (int i = 0; i < getItemCount(); i++) {
            if (getItem(i).isSelected()) {
                count++;
            }
        }
        return count;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final CheckBox cb_title;

        ViewHolder(View itemView) {
            super(itemView);
            cb_title = (CheckBox) itemView.findViewById(R.id.cb_title);
            cb_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The adapter position can be invalid (NO_POSITION is -1) while the layout is
                    // changing, and such clicks are ignored.
                    int position = getAdapterPosition();
                    if (position < 0 || position >= getItemCount()) {
                        return;
                    }
                    Option option = getItem(position);
                    // Only selecting a new tag is blocked, and deselecting is always allowed. For
                    // example, with limitCount 3 and three tags already chosen, tapping a fourth
                    // shows the toast and leaves it unselected.
                    if (!option.isSelected() && limitCount > 0 && getSelectedCount() >= limitCount) {
                        ToastHelper.getInstance().showShort(context.getString(R.string.cls_tag_limit, limitCount));
                        // The CheckBox has already toggled itself on the click, so it is set back
                        // to unchecked to match the unchanged model.
                        cb_title.setChecked(false);
                        return;
                    }
                    option.setSelected(!option.isSelected());
                    // Rebinding the row makes setView copy the new flag onto the checkbox.
                    notifyItemChanged(position);
                    if (onActionListener != null) {
                        onActionListener.onClick(option);
                    }
                }
            });
        }
    }

    /**
     * An abstract class with an empty default body, so callers override only the callbacks they
     * need.
     */
    public abstract static class OnActionListener {
        public void onClick(Option option) {
        }
    }
}
