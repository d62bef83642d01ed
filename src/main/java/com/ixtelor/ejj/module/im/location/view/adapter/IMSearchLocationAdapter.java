/*
 * Lists map POI search results: the name with its first keyword match colored, the address line
 * hidden when empty, and a check mark on the row at selectedPosition. The data, the keyword and
 * the selection are all set from outside. setList and setSelectedPosition redraw the whole list,
 * while setKeyword does not and only affects later binds. getRealPosition maps a position in the
 * wrapping LRecyclerViewAdapter back to an index into data, once setRvAdapter has been called.
 */
package com.ixtelor.ejj.module.im.location.view.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.R;

import java.util.List;

/**
 * 发送位置页的地点列表：名称（关键字高亮）、地址，选中的一项打勾。点击由发送位置页处理。
 */
public class IMSearchLocationAdapter extends BaseRecyclerAdapter<IMSearchLocationAdapter.ViewHolder> {
    private List<PoiItem> data;
    /**
     * Stays null unless setRvAdapter is called; getRealPosition then returns the raw adapter
     * position.
     */
    private LRecyclerViewAdapter rvAdapter;
    private String keyword;
    /**
     * Defaults to 0, so the first place is checked until something else is chosen; a value outside
     * the list checks no row.
     */
    private int selectedPosition;

    public IMSearchLocationAdapter(Context context, List<PoiItem> data) {
        super(context);
        this.data = data;
    }

    public void setRvAdapter(LRecyclerViewAdapter rvAdapter) {
        this.rvAdapter = rvAdapter;
    }

    public void setKeyword(String keyword) {
        // No redraw happens here; the new keyword shows up as rows are next bound.
        this.keyword = keyword;
    }

    /**
     * Returns the field itself, so a caller changing this list changes the adapter's rows.
     */
    public List<PoiItem> getList() {
        return data;
    }

    /**
     * 换一份地点列表（全屏搜索选中后同步到半屏列表）
     */
    public void setList(List<PoiItem> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public PoiItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.cls_item_location;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        PoiItem temp = getItem(position);
        // The name is colored through getKeywordText, while the address is shown as plain text.
        holder.tv_name.setText(getKeywordText(temp.getTitle()));
        holder.tv_detail.setText(temp.getSnippet());
        holder.tv_detail.setVisibility(BaseUtils.isEmptyString(temp.getSnippet()) ? View.GONE : View.VISIBLE);
        // INVISIBLE rather than GONE keeps the check mark's space, so rows keep the same layout
        // whether selected or not.
        holder.img_selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.INVISIBLE);
    }

    private CharSequence getKeywordText(String name) {
        if (BaseUtils.isEmptyString(name) || BaseUtils.isEmptyString(keyword)) {
            return name;
        }
        // Case-sensitive, and only the first match is colored. Example: name "Park Road Park" with
        // keyword "Park" colors characters 0 to 4 only.
        int start = name.indexOf(keyword);
        if (start < 0) {
            return name;
        }
        SpannableString content = new SpannableString(name);
        content.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cls_keyword)),
                start, start + keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return content;
    }

    public class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        final TextView tv_name;
        final TextView tv_detail;
        final ImageView img_selected;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_detail = (TextView) itemView.findViewById(R.id.tv_detail);
            img_selected = (ImageView) itemView.findViewById(R.id.img_selected);
            // Every holder sets the check drawable in code; setView then only toggles its
            // visibility.
            img_selected.setImageResource(R.drawable.cls_shape_selected);
        }

        /**
         * 数据下标：在 LRecyclerViewAdapter 里时减去头部和下拉刷新行
         */
        public int getRealPosition() {
            int position = getAdapterPosition();
            if (rvAdapter != null) {
                // Example: with one header view, adapter position 2 gives 2 - 1 - 1 = 0, the first
                // place.
                position = position - rvAdapter.getHeaderViewsCount() - 1;
            }
            // Negative results are clamped to 0, so a header row maps to the first place.
            return position < 0 ? 0 : position;
        }
    }
}
