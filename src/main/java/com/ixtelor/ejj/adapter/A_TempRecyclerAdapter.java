/*
 * Supplies a RecyclerView adapter skeleton over an untyped list. The base adapter asks for the
 * item count, inflates the layout returned for every view type, wraps it in a ViewHolder and then
 * calls setView for each position. Every row uses the base activity layout, and setView only
 * fetches the item for its position.
 */
package com.ixtelor.ejj.adapter;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;

import java.util.List;

public class A_TempRecyclerAdapter extends BaseRecyclerAdapter<A_TempRecyclerAdapter.ViewHolder> {

    private final List<Object> data;

    public A_TempRecyclerAdapter(Context context, List<Object> data) {
        super(context);
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.activity_base;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        getItem(position);
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);
            // Binds this holder's annotated fields to views in the row; it declares none yet, so
            // nothing is looked up.
            ButterKnife.bind(this, itemView);
        }
    }
}
