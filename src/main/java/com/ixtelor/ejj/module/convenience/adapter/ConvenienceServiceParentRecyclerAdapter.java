/*
 * Two-level adapter: each row is a service category with a title and a nested four-column grid of
 * its child services. Every holder owns a list and a ConvenienceServiceRecyclerAdapter over it,
 * and setView refills that list from the category and notifies the child adapter. The anonymous
 * subclass wraps the child setView to add a click handler. When the service has a URL, the click
 * opens it through doViewWeb; otherwise it starts YellowPagesActivity with a YellowPages built
 * from the service id and name.
 */
package com.ixtelor.ejj.module.convenience.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.convenience.model.Service;
import com.ixtelor.ejj.module.yellowpages.list.view.YellowPagesActivity;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;

import java.util.ArrayList;
import java.util.List;

/**
 * 服务大类：标题 + 该类服务的四列宫格，点服务打开它的网页，没有网页时打开它的电话列表
 */
public class ConvenienceServiceParentRecyclerAdapter extends BaseRecyclerAdapter<ConvenienceServiceParentRecyclerAdapter.ViewHolder> {
    /**
     * Column count of the child grid; a category with 9 services fills 3 rows, and the last row
     * has one cell.
     */
    private static final int SPAN_COUNT = 4;
    private final List<Service> data;

    public ConvenienceServiceParentRecyclerAdapter(Context context, List<Service> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Service getItem(int position) {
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
        Service temp = getItem(position);
        holder.tv_title.setText(temp.getName());
        // Cleared first so a recycled holder never shows the previous category's services; a
        // category with no services leaves an empty grid.
        holder.children.clear();
        if (!BaseUtils.isEmptyList(temp.getServices())) {
            holder.children.addAll(temp.getServices());
        }
        // The child adapter wraps this same list instance, so the refill shows only after this
        // notify.
        holder.childAdapter.notifyDataSetChanged();
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;
        /**
         * Owned by this holder and handed to the child adapter once; setView changes its contents
         * but never replaces the list.
         */
        final List<Service> children = new ArrayList<>();
        final ConvenienceServiceRecyclerAdapter childAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            RecyclerView rv_child = (RecyclerView) itemView.findViewById(R.id.rv_child);
            // The grid is set up once per holder, so binding a category costs only the list
            // refill.
            rv_child.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
            // With nested scrolling off, the grid does not scroll on its own, and the outer list
            // scrolls as one when the grid is touched.
            rv_child.setNestedScrollingEnabled(false);
            childAdapter = new ConvenienceServiceRecyclerAdapter(context, children) {
                @Override
                public void setView(ConvenienceServiceRecyclerAdapter.ViewHolder holder, final int position) {
                    super.setView(holder, position);
                    // The listener is replaced on each bind; position is the child index fixed at
                    // bind time and is used to read children on click.
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Service service = children.get(position);
                            if (BaseUtils.isEmptyString(service.getUrl())) {
                                // 没有网页的服务：打开该服务的电话列表（/local/services?serviceId=）
                                YellowPages yellowPages = new YellowPages();
                                yellowPages.setId(service.getId());
                                yellowPages.setName(service.getName());
                                YellowPagesActivity.startActivity((BaseActivity) context, yellowPages);
                            } else {
                                ((BaseActivity) context).doViewWeb(service.getUrl(), service.getName());
                            }
                        }
                    });
                }
            };
            // The type is set before the adapter is attached to the grid.
            childAdapter.setType(ConvenienceServiceRecyclerAdapter.TYPE.SERVICE);
            rv_child.setAdapter(childAdapter);
        }
    }
}
