/*
 * Shows a list of poll options as editable text rows and writes each edit straight back into the
 * matching Option. setView fills a row's field from the option's name. The watcher attached when
 * the holder is created then copies every text change into the option at the holder's current
 * position, and passes that option to the listener if one is set. The option list is held by
 * reference, so edits land in the caller's list.
 */
package com.ixtelor.ejj.module.dynamic.publish.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.base.adapter.BaseRecyclerAdapter;
import com.base.utils.BaseUtils;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

public class PollOptionEditRecyclerAdapter extends BaseRecyclerAdapter<PollOptionEditRecyclerAdapter.ViewHolder> {


    private final List<Option> data;
    private OnActionListener onActionListener;

    public PollOptionEditRecyclerAdapter(Context context, List<Option> data) {
        super(context);
        this.data = data;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    @Override
    public int getItemCount() {
        return BaseUtils.getListSize(data);
    }

    @Override
    public Option getItem(int position) {
        return data.get(position);
    }

    @Override
    public int getViewResourceId(int viewType) {
        return R.layout.item_poll_option_edit;
    }

    @Override
    public ViewHolder getViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    public void setView(ViewHolder holder, int position) {
        Option temp = getItem(position);
        // setText also fires this row's watcher, so binding writes the same name back into the
        // option and notifies the listener once for each bind.
        holder.edt_input.setText(temp.getName());
    }

    class ViewHolder extends BaseRecyclerAdapter.ViewHolder {

        @BindView(R.id.edt_input)
        EditText edt_input;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            edt_input.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // The position is read on each change rather than captured at creation,
                    // because a recycled holder may now show a different row.
                    Option option = getItem(getAdapterPosition());
                    option.setName(s.toString());

                    if (onActionListener != null) {
                        onActionListener.onOptionEdit(option);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }
    }

    public interface OnActionListener {
        void onOptionEdit(Option option);
    }

}
