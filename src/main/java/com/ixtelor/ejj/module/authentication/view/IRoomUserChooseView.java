/*
 * Lets a presenter attach the list adapter for choosing the householder (选择房屋户主).
 */
package com.ixtelor.ejj.module.authentication.view;

import com.base.adapter.BaseRecyclerAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 选择房屋户主
 */
public interface IRoomUserChooseView extends IBaseView {
    void setAdapter(BaseRecyclerAdapter adapter);
}
