/*
 * Binds each House to a row with its full address, its community name and a check mark on the
 * current house. A House with a null address or community shows empty text in that slot rather
 * than failing. The House's selected flag decides whether the check mark shows.
 */
package com.ixtelor.ejj.module.house.switched.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.model.Address;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.model.Community;
import com.ixtelor.ejj.module.house.switched.model.House;

import java.util.List;

/**
 * 我的房子：地址、所在小区，当前房子打勾
 */
public class HouseSwitchRecyclerAdapter extends BaseRecyclerAdapter<HouseSwitchRecyclerAdapter.ViewHolder> {
    private final List<House> data;

    public HouseSwitchRecyclerAdapter(Context context, List<House> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public House getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_house_switch;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        House temp = getItem(position);
        Address address = temp.getAddress();
        // Passing null to setText leaves the TextView empty.
        holder.tv_address.setText(address == null ? null : address.getDetail());
        Community community = temp.getCommunity();
        holder.tv_community.setText(community == null ? null : community.getName());
        // INVISIBLE keeps the mark's space, so rows line up whether or not they are the current
        // house.
        holder.img_selected.setVisibility(temp.isSelected() ? View.VISIBLE : View.INVISIBLE);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_address;
        final TextView tv_community;
        final ImageView img_selected;

        ViewHolder(View itemView) {
            super(itemView);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_community = (TextView) itemView.findViewById(R.id.tv_community);
            img_selected = (ImageView) itemView.findViewById(R.id.img_selected);
            // Set once per holder because every row uses the same drawable. Binding only changes
            // its visibility.
            img_selected.setImageResource(R.drawable.cls_shape_selected);
        }
    }
}
