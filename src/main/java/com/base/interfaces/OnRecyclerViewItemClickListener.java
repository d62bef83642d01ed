package com.base.interfaces;

import android.support.v7.widget.RecyclerView;

/**
 * RecyclerView 条目点击监听
 */
public interface OnRecyclerViewItemClickListener {

    /**
     * @param holder 被点击条目的 ViewHolder，位置用 holder.getAdapterPosition()
     */
    void onItemClick(RecyclerView.ViewHolder holder);
}
