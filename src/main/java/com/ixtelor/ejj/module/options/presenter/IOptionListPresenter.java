/*
 * Presenter contract for an option picker: setLimitCount must be called before initAdapter, then
 * doSubmit returns the result.
 */
package com.ixtelor.ejj.module.options.presenter;

import com.ixtelor.ejj.module.dynamic.publish.model.Option;

import java.util.List;

public interface IOptionListPresenter {

    /**
     * @param limitCount 限制选择个数
     */
    void setLimitCount(int limitCount);

    void initAdapter(List<Option> optionList);

    /**
     * 提交
     */
    void doSubmit();

}
