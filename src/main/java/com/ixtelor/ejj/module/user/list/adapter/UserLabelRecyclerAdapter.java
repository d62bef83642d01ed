/*
 * Shows the list page's group index as one row per group title using a single layout; clicks are
 * not handled in this adapter.
 */
package com.ixtelor.ejj.module.user.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.list.model.UserLabel;

import java.util.List;

/**
 * 用户列表右侧的分组索引（单字标题），点了跳到该分组
 */
public class UserLabelRecyclerAdapter extends BaseRecyclerAdapter<UserLabelRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference; the caller changes the list and notifies the adapter.
     */
    private final List<UserLabel> data;

    public UserLabelRecyclerAdapter(Context context, List<UserLabel> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public UserLabel getItem(int position) {
        // No bounds check: position must be within getItemCount().
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // viewType is ignored, so every index row uses the same layout.
        return R.layout.cls_item_user_label_index;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Only the group title is shown; the group's users and index are not read here.
        holder.tv_title.setText(getItem(position).getTitle());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }
}
