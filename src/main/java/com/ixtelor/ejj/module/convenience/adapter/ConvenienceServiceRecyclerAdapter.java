/*
 * Binds a list of Service items to rows showing a name and an icon, and picks one of two row
 * layouts from a single adapter-wide mode. The mode is read each time a row view is inflated, so
 * setType must be called before the list is shown. The list given to the constructor is kept by
 * reference, so the caller's later changes appear once the adapter is notified. Item clicks are
 * not set here.
 */
package com.ixtelor.ejj.module.convenience.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoader;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.convenience.model.Service;

import java.util.List;

/**
 * 服务图标 + 名称。LINK：顶部横向的快捷入口；SERVICE：大类里的服务宫格。
 * 点击由使用者处理（ConveniencePresenter 给 LINK 设了点击，大类适配器给 SERVICE 设）。
 */
public class ConvenienceServiceRecyclerAdapter extends BaseRecyclerAdapter<ConvenienceServiceRecyclerAdapter.ViewHolder> {

    public enum TYPE {
        LINK, SERVICE
    }

    private final List<Service> data;
    /**
     * Defaults to SERVICE, so an adapter that is never given a type uses the grid layout.
     */
    private TYPE type = TYPE.SERVICE;

    public ConvenienceServiceRecyclerAdapter(Context context, List<Service> data) {
        super(context);
        this.data = data;
    }

    public void setType(TYPE type) {
        this.type = type;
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
        // The viewType argument is ignored: every row uses the same layout, chosen by the current
        // type.
        return type == TYPE.LINK ? R.layout.cls_item_convenience_link : R.layout.cls_item_convenience_service;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Service temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // The context passed to the constructor must be a BaseActivity, or this cast throws. The
        // icon path goes through getPhotoZoomUrl, and the same shape is shown while loading and on
        // failure.
        ImageLoader.with((BaseActivity) context).load(BaseUtils.getPhotoZoomUrl(temp.getIcon()))
                .placeholder(R.drawable.cls_shape_community).error(R.drawable.cls_shape_community).into(holder.img_icon);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final ImageView img_icon;
        final TextView tv_name;

        ViewHolder(View itemView) {
            super(itemView);
            img_icon = (ImageView) itemView.findViewById(R.id.img_icon);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
