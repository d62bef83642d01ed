/*
 * Drives an option picker screen. It keeps the option list and a second list of the options whose
 * selected flag is set, changes selection on item clicks, and returns the whole list as JSON to
 * the calling activity. setLimitCount must come before initAdapter, because initAdapter passes
 * limitCount to the adapter and uses it to decide whether the submit button is visible. With a
 * limit of 1, a click picks that option and submits at once. Otherwise clicks toggle options up to
 * the limit, and the view's submit button sends the result.
 */
package com.ixtelor.ejj.module.options.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.base.BaseData;
import com.base.interfaces.OnRecyclerViewItemClickListener;
import com.base.utils.BaseUtils;
import com.base.utils.RecyclerViewHelper;
import com.base.utils.ToastHelper;
import com.ixtelor.ejj.BaseActivity;
import com.ixtelor.ejj.R;
import com.ixtelor.ejj.module.dynamic.publish.model.Option;
import com.ixtelor.ejj.module.options.adapter.OptionListRecyclerAdapter;
import com.ixtelor.ejj.module.options.view.IOptionListView;

import java.util.ArrayList;
import java.util.List;

public class OptionListPresenter implements IOptionListPresenter, BaseData {

    private IOptionListView optionListView;
    private OptionListRecyclerAdapter optionAdapter;
    /**
     * selectedList tracks the options whose selected flag is set; initAdapter rebuilds it from
     * those flags.
     */
    private List<Option> optionList, selectedList;
    /**
     * Zero or less means no cap (see checkNumLimit); 1 means single choice with instant submit.
     */
    private int limitCount;

    public OptionListPresenter(IOptionListView optionListView) {
        this.optionListView = optionListView;
    }

    @Override
    public void setLimitCount(int limitCount) {
        this.limitCount = limitCount;
    }

    @Override
    public void initAdapter(List<Option> optionList) {
        this.optionList = optionList;
        selectedList = new ArrayList<>();
        optionAdapter = new OptionListRecyclerAdapter(optionListView.getBaseActivity(), this.optionList);
        optionAdapter.setLimitCount(limitCount);
        optionListView.setAdapter(optionAdapter);

        RecyclerViewHelper.getInstance().setItemClickListener(optionAdapter, new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(RecyclerView.ViewHolder holder) {
                // The clicked row's adapter position indexes straight into optionList, the same
                // list the adapter was built with.
                refreshDataSelected(holder.getAdapterPosition());
            }
        });
        for (Option option : optionList) {
            if (option.isSelected()) {
                selectedList.add(option);
            }
        }
        refreshSubmitEnable();
        // Single choice hides the submit button, since picking an option submits directly.
        optionListView.refreshSubmitVisible(limitCount != 1);
    }

    private void refreshDataSelected(int position) {
        Option option = optionList.get(position);
        if (limitCount == 1) {
            // Clicking the option that is already chosen submits without changing anything.
            if (option.isSelected()) {
                doSubmit();
                return;
            }
            // Clears the flag on every option that is not equal to the clicked one and sets it on
            // the ones that are, so the old choice is deselected before submit.
            for (Option optionTemp : optionList) {
                if (!optionTemp.equals(option)) {
                    optionTemp.setSelected(false);
                } else {
                    optionTemp.setSelected(true);
                }
            }
            optionAdapter.notifyDataSetChanged();
            selectedList.clear();
            selectedList.add(option);
            doSubmit();
        } else {
            option.setSelected(!option.isSelected());
            // The option is added first and then checked, because checkNumLimit compares the size
            // after the add: with limit 3 and 3 already chosen the size becomes 4 > 3, so a toast
            // shows and the add is undone.
            if (option.isSelected()) {
                selectedList.add(option);
                if (!checkNumLimit()) {
                    option.setSelected(false);
                    selectedList.remove(option);
                }
            } else {
                selectedList.remove(option);
            }
            // Only the clicked row is redrawn here, whereas single choice redraws all rows because
            // several flags change.
            optionAdapter.notifyItemChanged(position);
        }
        refreshSubmitEnable();
    }

    private void refreshSubmitEnable() {
        optionListView.refreshSubmitEnable(!BaseUtils.isEmptyList(selectedList));
    }

    private boolean checkNumLimit() {
        // A limit of zero or less never blocks a selection.
        if (limitCount <= 0) return true;
        if (selectedList.size() > limitCount) {
            ToastHelper.getInstance().showShort(optionListView.getBaseActivity().getString(R.string.tips_limit_num_checked, String.valueOf(limitCount)));
            return false;
        }
        return true;
    }

    @Override
    public void doSubmit() {
        BaseActivity activity=optionListView.getBaseActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The full list is returned, not selectedList, so the caller reads each option's selected
        // flag.
        bundle.putString("OptionList", JSON.toJSONString(optionList));
        intent.putExtra("Bundle", bundle);
        // Uses the same "Bundle" and "OptionList" keys that OptionListActivity.startActivity uses
        // to pass the list in.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

}
