/*
 * Provides a RecyclerView adapter skeleton. onCreateViewHolder inflates the subclass layout for a
 * view type, wraps it through getViewHolder and attaches a per-row click forwarder;
 * onBindViewHolder hands each row to setView. Clicks read the adapter's listener field at click
 * time, so a listener set or replaced later applies to rows that already exist.
 */
package com.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.base.interfaces.OnRecyclerViewItemClickListener;

/**
 * 基类 RecyclerView 适配器
 * 子类提供条目布局（getViewResourceId）、ViewHolder（getViewHolder）和数据绑定（setView）
 */
public abstract class BaseRecyclerAdapter<VH extends BaseRecyclerAdapter.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * Inflation context for every row; it is protected, so subclasses can use it too.
     */
    protected Context context;
    private OnRecyclerViewItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * 获取条目数据
     */
    public abstract Object getItem(int position);

    /**
     * 条目布局
     */
    public abstract int getViewResourceId(int viewType);

    /**
     * 创建 ViewHolder
     */
    public abstract VH getViewHolder(View view, int viewType);

    /**
     * 绑定条目数据
     */
    public abstract void setView(VH holder, int position);

    /**
     * 条目点击监听（RecyclerViewHelper.setItemClickListener 设置）
     * 已创建的条目也会用新的监听
     */
    public void setOnItemClickListener(OnRecyclerViewItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false so RecyclerView can add the row itself, while the parent still
        // supplies layout params from the XML.
        View view = LayoutInflater.from(context).inflate(getViewResourceId(viewType), parent, false);
        // The click forwarder is set before the holder is built, so a holder that sets its own
        // itemView listener replaces it.
        ItemClickForwarder forwarder = new ItemClickForwarder();
        view.setOnClickListener(forwarder);
        VH holder = getViewHolder(view, viewType);
        // The holder is filled in after construction because the forwarder must already exist when
        // getViewHolder runs; a click before this line finds holder null and is ignored.
        forwarder.holder = holder;
        return holder;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        setView(holder, position);
    }

    /**
     * 把条目点击转给当前的监听
     */
    private class ItemClickForwarder implements View.OnClickListener {
        /**
         * Null until onCreateViewHolder assigns it.
         */
        private RecyclerView.ViewHolder holder;

        @Override
        public void onClick(View v) {
            // The listener field is read on every click, so clearing it to null stops clicks at
            // once without touching any row.
            if (onItemClickListener != null && holder != null) {
                onItemClickListener.onItemClick(holder);
            }
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
