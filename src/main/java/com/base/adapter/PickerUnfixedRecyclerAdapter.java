/*
 * Shows the options of one level of a picker whose depth is not fixed, giving the selected option
 * a different colour and a visible check image. The picker moves between levels by calling setData
 * with that level's list and then notifyDataSetChanged. Selection is read from each option on
 * every bind, so a changed flag shows on the next refresh.
 */
package com.base.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.base.R;
import com.base.activity.BaseFrameActivity;
import com.base.model.IPickerOption;
import com.base.utils.BaseUtils;

import java.util.List;

/**
 * 不定级选择器的选项列表适配器
 * 显示当前一级的选项，已选中的高亮并打勾
 */
public class PickerUnfixedRecyclerAdapter extends BaseRecyclerAdapter<PickerUnfixedRecyclerAdapter.ViewHolder> {

    static class ViewHolder extends BaseRecyclerAdapter.ViewHolder {
        TextView tv_name;
        ImageView img_state;

        ViewHolder(View itemView) {
            super(itemView);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            img_state = (ImageView) itemView.findViewById(R.id.img_state);
        }
    }

    private final BaseFrameActivity activity;
    private List<? extends IPickerOption> data;

    public PickerUnfixedRecyclerAdapter(BaseFrameActivity activity, List<? extends IPickerOption> data) {
        super(activity);
        this.activity = activity;
        this.data = data;
    }

    /**
     * 切换显示的一级（调用后需 notifyDataSetChanged）
     */
    public void setData(List<? extends IPickerOption> data) {
        // Only swaps the reference; rows already on screen keep their old content until the
        // adapter is notified.
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public IPickerOption getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_picker_unfixed;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        IPickerOption option = getItem(position);
        // Read once so that the text colour and the check image agree for this bind.
        boolean isSelected = option.isSelected();
        holder.tv_name.setText(option.getName());
        holder.tv_name.setTextColor(activity.getResColor(isSelected ? R.color.picker_option_selected : R.color.picker_option_normal));
        // INVISIBLE rather than GONE keeps the check's space, so names stay aligned whether or not
        // a row is selected.
        holder.img_state.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
    }
}
