/*
 * Shows group members as rows of avatar, name and an optional description line, for picking a new
 * group owner. The member list arrives through setList and the row count through
 * BaseUtils.getListSize. When the adapter sits inside an LRecyclerViewAdapter, setRvAdapter must
 * be called so that ViewHolder.getRealPosition can map a wrapped position back to an index into
 * data.
 */
package com.ixtelor.ejj.module.im.group.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.User;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 转让群主：群成员列表，点一行选择新群主
 */
public class IMGroupTransferAdapter extends BaseRecyclerAdapter<IMGroupTransferAdapter.ViewHolder> {

    /**
     * Holds whatever list setList stores; setList keeps the reference rather than copying entries
     * into another list.
     */
    private List<User> data;
    private LRecyclerViewAdapter rvAdapter;

    public IMGroupTransferAdapter(Context context) {
        super(context);
    }

    public void setList(List<User> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public User getItem(int position) {
        // Indexes data directly, so position must lie within getItemCount.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_user_simple;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        User user = getItem(position);
        if (user == null) {
            return;
        }
        // The context is cast to BaseActivity, so building this adapter with any other kind of
        // Context throws ClassCastException on the first bind.
        ImageLoader.loadAvatar((BaseActivity) context, user.getAvatar(), holder.img_avatar);
        holder.tv_name.setText(user.getName());
        // The description view is hidden when the text is empty, but its text is still set, so a
        // recycled row never keeps an old member's description.
        holder.tv_time.setVisibility(BaseUtils.isEmptyString(user.getDescription()) ? View.GONE : View.VISIBLE);
        holder.tv_time.setText(user.getDescription());
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        ImageView img_avatar;
        TextView tv_name;
        TextView tv_time;

        ViewHolder(View view) {
            super(view);
            img_avatar = (ImageView) view.findViewById(R.id.img_avatar);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
        }

        /**
         * 列表外面包了 LRecyclerViewAdapter，减去头部（含下拉刷新头）得到数据位置
         */
        public int getRealPosition() {
            int position;
            if (rvAdapter != null) {
                // Example: with one header view, adapter position 3 gives 3 - 1 - 1 = 1, the
                // second member.
                position = getAdapterPosition() - rvAdapter.getHeaderViewsCount() - 1;
            } else {
                position = getAdapterPosition();
            }
            // Negative results are clamped to 0, so a header row or an unbound holder (adapter
            // position -1) maps to the first member.
            return position < 0 ? 0 : position;
        }
    }
}
