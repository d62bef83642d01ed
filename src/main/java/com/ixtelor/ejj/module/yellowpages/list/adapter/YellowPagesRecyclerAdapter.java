/*
 * Lists YellowPages entries with name, first phone number and address, and hides the phone or
 * address line when it is empty. Tapping a row dials the entry's first number through the hosting
 * BaseActivity. Tapping the edit label opens YellowPagesEditActivity for that entry. Both handlers
 * find their entry through getCurrent, which turns the holder's adapter position into an index
 * into data. When the list sits inside an LRecyclerViewAdapter, setRvAdapter must be called so its
 * header rows are taken off. The context must be a BaseActivity, since both handlers cast it.
 */
package com.ixtelor.ejj.module.yellowpages.list.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.convenience.model.Phone;
import com.ixtelor.ejj.module.yellowpages.edit.view.YellowPagesEditActivity;
import com.ixtelor.ejj.module.yellowpages.model.YellowPages;

import java.util.List;

/**
 * 黄页：名称、电话、地址。点一行拨电话，点“编辑”进入编辑页（结果码由列表页处理）。
 */
public class YellowPagesRecyclerAdapter extends BaseRecyclerAdapter<YellowPagesRecyclerAdapter.ViewHolder> {
    private final List<YellowPages> data;
    /**
     * Null when this adapter is attached directly; adapter positions then equal indexes into data.
     */
    private LRecyclerViewAdapter rvAdapter;

    public YellowPagesRecyclerAdapter(Context context, List<YellowPages> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public YellowPages getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_yellow_pages;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        YellowPages temp = getItem(position);
        holder.tv_name.setText(temp.getName());
        // The same first-number rule serves both display and dialing, so the number shown is the
        // number called.
        String number = getFirstNumber(temp);
        holder.tv_phone.setText(number);
        // Visibility is set in both directions because holders are reused: a row without a number
        // must not keep a previous row's VISIBLE. GONE also frees the line's space.
        holder.tv_phone.setVisibility(BaseUtils.isEmptyString(number) ? View.GONE : View.VISIBLE);
        holder.tv_address.setText(temp.getAddress());
        holder.tv_address.setVisibility(BaseUtils.isEmptyString(temp.getAddress()) ? View.GONE : View.VISIBLE);
    }

    /**
     * 第一个电话的第一个号码，没有时为 null
     */
    private static String getFirstNumber(YellowPages yellowPages) {
        List<Phone> tels = yellowPages.getTels();
        if (tels == null) {
            return null;
        }
        // Null entries and entries without numbers are skipped. For tels [null, a Phone with no
        // numbers, a Phone with "123" and "456"], the result is "123".
        for (Phone phone : tels) {
            if (phone != null && !BaseUtils.isEmptyList(phone.getNumbers())) {
                return phone.getNumbers().get(0);
            }
        }
        // Also reached when tels is empty.
        return null;
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_phone;
        final TextView tv_address;
        final TextView tv_edit;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_phone = (TextView) itemView.findViewById(R.id.tv_phone);
            tv_address = (TextView) itemView.findViewById(R.id.tv_address);
            tv_edit = (TextView) itemView.findViewById(R.id.tv_edit);
            // The listeners are attached once per holder, not per bind, so they look up the entry
            // when clicked instead of keeping one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YellowPages yellowPages = getCurrent();
                    // A click on a header row, or on a holder no longer bound (adapter position
                    // -1), finds no entry and is ignored.
                    if (yellowPages == null) {
                        return;
                    }
                    String number = getFirstNumber(yellowPages);
                    // A row without any number ignores the tap.
                    if (!BaseUtils.isEmptyString(number)) {
                        ((BaseActivity) context).doCallPhone(number);
                    }
                }
            });
            tv_edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    YellowPages yellowPages = getCurrent();
                    if (yellowPages != null) {
                        YellowPagesEditActivity.startActivity((BaseActivity) context, yellowPages);
                    }
                }
            });
        }

        /**
         * 在 LRecyclerViewAdapter 里时减去头部和下拉刷新行
         */
        YellowPages getCurrent() {
            int position = getAdapterPosition();
            if (rvAdapter != null) {
                // With two header views, adapter position 3 maps to data index 3 - 2 - 1 = 0.
                position = position - rvAdapter.getHeaderViewsCount() - 1;
            }
            // Also catches footer rows and positions left stale after the list shrank.
            if (position < 0 || position >= getItemCount()) {
                return null;
            }
            return getItem(position);
        }
    }
}
