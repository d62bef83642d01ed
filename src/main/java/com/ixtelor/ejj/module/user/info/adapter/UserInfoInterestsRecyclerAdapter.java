/*
 * Shows each interest tag of a list as one text row using the same layout for every row; it only
 * displays names and sets no click handling.
 */
package com.ixtelor.ejj.module.user.info.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.user.info.model.Option;

import java.util.List;

/**
 * 个人资料页的兴趣标签，只显示
 */
public class UserInfoInterestsRecyclerAdapter extends BaseRecyclerAdapter<UserInfoInterestsRecyclerAdapter.ViewHolder> {
    /**
     * Held by reference, so the caller edits this list and then notifies the adapter.
     */
    private final List<Option> data;

    public UserInfoInterestsRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        // No bounds check: position is expected in 0 to getItemCount() minus 1.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        // viewType is ignored, so every row inflates the same tag layout.
        return R.layout.cls_item_tag_text;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        holder.tv_name.setText(getItem(position).getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            // Looked up once per holder, then reused in setView for each recycled row.
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
