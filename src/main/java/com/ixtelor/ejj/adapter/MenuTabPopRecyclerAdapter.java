/*
 * Shows each Menu as a row with an icon and a name. Rows come from cls_item_menu_tab_pop through
 * the base adapter's getViewResourceId and getViewHolder hooks and are filled in setView. The list
 * is kept by reference, not copied, so later changes to it show once the adapter is notified.
 */
package com.ixtelor.ejj.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.activity.BaseFrameActivity;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.base.utils.ImageLoaderHelper;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Menu;

import java.util.List;

/**
 * 网页标题栏弹出菜单：图标 + 名称
 */
public class MenuTabPopRecyclerAdapter extends BaseRecyclerAdapter<MenuTabPopRecyclerAdapter.ViewHolder> {
    private final List<Menu> data;

    public MenuTabPopRecyclerAdapter(Context context, List<Menu> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Menu getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_menu_tab_pop;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        // Both branches set the icon's visibility because holders are reused, so a recycled row
        // would otherwise keep the previous item's state.
        Menu temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // 没有图标的菜单只显示文字
        if (BaseUtils.isEmptyString(temp.getIcon())) {
            holder.img_icon.setVisibility(View.GONE);
        } else {
            holder.img_icon.setVisibility(View.VISIBLE);
            // The cast requires the adapter's context to be a BaseFrameActivity; any other Context
            // throws ClassCastException as soon as a menu with an icon is bound.
            ImageLoaderHelper.getInstance().load((BaseFrameActivity) context, holder.img_icon, temp.getIcon());
        }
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
