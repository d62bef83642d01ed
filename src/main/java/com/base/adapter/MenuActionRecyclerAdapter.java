/*
 * Binds a list of menu actions to single-text rows. Each row shows the action's title in the
 * action's own colour resource, or in the default menu text colour when none is set. The list is
 * kept by reference, so rows follow changes to that list once the adapter is notified.
 */
package com.base.adapter;

import android.view.View;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.MenuAction;
import com.base.utils.BaseUtils;

import java.util.List;

/**
 * 快捷菜单适配器
 */
public class MenuActionRecyclerAdapter extends BaseRecyclerAdapter<MenuActionRecyclerAdapter.ViewHolder> {

    static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_title;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
        }
    }

    private final BaseFrameActivity activity;
    private final List<MenuAction> data;

    public MenuActionRecyclerAdapter(BaseFrameActivity activity, List<MenuAction> data) {
        super(activity);
        this.activity = activity;
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public MenuAction getItem(int position) {
        // No range check is made; positions come from RecyclerView and stay below getItemCount.
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_menu_action;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        MenuAction menuAction = getItem(position);
        holder.tv_title.setText(menuAction.getTitle());
        // 0 means no colour was given; the row then uses the default menu text colour.
        int colorRes = menuAction.getColorText() != 0 ? menuAction.getColorText() : R.color.menu_action_text;
        // getResColor turns the resource id into a colour value, because setTextColor takes the
        // value and not the id.
        holder.tv_title.setTextColor(activity.getResColor(colorRes));
    }
}
