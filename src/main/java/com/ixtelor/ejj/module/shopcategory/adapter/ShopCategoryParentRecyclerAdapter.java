/*
 * Shows each top-level shop category as a title above a four-column grid of its subcategories,
 * each drawn as an icon and a name. Tapping one opens its page through the activity's web view.
 * Each parent row owns a child list and grid adapter, created once per holder; binding refills
 * that list from the category and refreshes the grid. The context must be a BaseActivity, since
 * both image loading and the click cast it.
 */
package com.ixtelor.ejj.module.shopcategory.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.shopcategory.model.ShopCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家大类：标题 + 小类的四列宫格，点小类打开它的网页
 */
public class ShopCategoryParentRecyclerAdapter extends BaseRecyclerAdapter<ShopCategoryParentRecyclerAdapter.ViewHolder> {
    /**
     * Number of grid columns for the subcategories.
     */
    private static final int SPAN_COUNT = 4;
    /**
     * The caller's list, kept as given; changes to it need a notify call.
     */
    private final List<ShopCategory> data;

    public ShopCategoryParentRecyclerAdapter(Context context, List<ShopCategory> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public ShopCategory getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_parent_grid;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        ShopCategory temp = getItem(position);
        holder.tv_title.setText(temp.getName());
        // Clearing first matters because holders are reused; without it a recycled row would keep
        // the previous category's children. A null or empty category list leaves the grid empty.
        holder.children.clear();
        if (!BaseUtils.isEmptyList(temp.getCategories())) {
            holder.children.addAll(temp.getCategories());
        }
        // A full refresh, since the whole child list may have changed.
        holder.childAdapter.notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;
        /**
         * Owned by this holder and shared by reference with its ChildAdapter, so filling it and
         * notifying is how a bind reaches the grid.
         */
        final List<ShopCategory> children = new ArrayList<>();
        final ChildAdapter childAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            RecyclerView rv_child = (RecyclerView) itemView.findViewById(R.id.rv_child);
            rv_child.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            // Lets the outer list scroll as one piece; the inner grid does not scroll on its own.
            rv_child.setNestedScrollingEnabled(false);
            childAdapter = new ChildAdapter(context, children);
            rv_child.setAdapter(childAdapter);
        }
    }

    /**
     * 小类：图标 + 名称
     */
    static class ChildAdapter extends BaseRecyclerAdapter<ChildAdapter.ChildViewHolder> {
        /**
         * The parent holder's children list, not a copy.
         */
        private final List<ShopCategory> data;

        ChildAdapter(Context context, List<ShopCategory> data) {
            super(context);
            this.data = data;
        }

        @Override
        public int getItemCount() {
            return BaseUtils.getListSize(data);
        }

        @Override
        public ShopCategory getItem(int position) {
            return data.get(position);
        }

        @Override
        public int getViewResourceId(int viewType) {
            return R.layout.cls_item_convenience_service;
        }

        @Override
        public ChildViewHolder getViewHolder(View view, int viewType) {
            return new ChildViewHolder(view);
        }

        @Override
        public void setView(ChildViewHolder holder, int position) {
            ShopCategory temp = getItem(position);
            holder.tv_name.setText(temp.getName());
            // Loads the resized photo URL; the same placeholder shape shows while loading and when
            // loading fails.
            ImageLoader.with((BaseActivity) context).load(BaseUtils.getPhotoZoomUrl(temp.getIcon()))
                    .placeholder(R.drawable.cls_shape_community).error(R.drawable.cls_shape_community).into(holder.img_icon);
        }

        class ChildViewHolder extends BaseRecyclerAdapter.ViewHolder {
            final ImageView img_icon;
            final TextView tv_name;

            ChildViewHolder(View itemView) {
                super(itemView);
                img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
                tv_name = (TextView) itemView.findViewById(R.id.tv_name);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        // Ignores taps on a holder that is no longer bound (position -1) or whose
                        // position is past the list.
                        if (position >= 0 && position < getItemCount()) {
                            ShopCategory category = getItem(position);
                            ((BaseActivity) context).doViewWeb(category.getUrl(), category.getName());
                        }
                    }
                });
            }
        }
    }
}
