/*
 * Adapter listing BonusPointDetail entries; each row shows the title, the creation time and the
 * signed amount. setView reads the item at the position and formats the amount itself, while the
 * holder only caches three text views and no clicks are handled.
 */
package com.ixtelor.ejj.module.bonuspoint.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.bonuspoint.model.BonusPointDetail;

import java.util.List;

/**
 * 积分明细：事由、时间、增减（正数带“+”）
 */
public class BonusPointDetailRecyclerAdapter extends BaseRecyclerAdapter<BonusPointDetailRecyclerAdapter.ViewHolder> {
    private final List<BonusPointDetail> data;

    public BonusPointDetailRecyclerAdapter(Context context, List<BonusPointDetail> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public BonusPointDetail getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_bonus_point_detail;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        BonusPointDetail temp = getItem(position);
        holder.tv_title.setText(temp.getTitle());
        holder.tv_time.setText(temp.getCreatedTime());
        int amount = temp.getAmount();
        // Only positive values get an explicit plus sign: 5 shows "+5", 0 shows "0", and -3 keeps
        // its own minus as "-3".
        holder.tv_amount.setText(amount > 0 ? "+" + amount : String.valueOf(amount));
        // The color follows the same test, so zero counts as not positive and uses the main text
        // color; it is set on every bind because holders are recycled.
        holder.tv_amount.setTextColor(context.getResources().getColor(amount > 0 ? R.color.cls_keyword : R.color.cls_text_main));
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_title;
        final TextView tv_time;
        final TextView tv_amount;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView.findViewById(R.id.tv_title);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_amount = (TextView) itemView.findViewById(R.id.tv_amount);
        }
    }
}
