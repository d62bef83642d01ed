/*
 * View contract the option presenter drives on top of IBaseView: installing the list adapter and
 * setting the submit button's enabled state and visibility.
 */
package com.ixtelor.ejj.module.options.view;

import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.options.adapter.OptionListRecyclerAdapter;

public interface IOptionListView extends IBaseView {

    /**
     * @param adapter adapter
     */
    void setAdapter(OptionListRecyclerAdapter adapter);

    /**
     * 设置提交按钮是否可用
     *
     * @param isEnable
     */
    void refreshSubmitEnable(boolean isEnable);

    /**
     * 设置提交按钮是否可见
     *
     * @param isVisible
     */
    void refreshSubmitVisible(boolean isVisible);

}
