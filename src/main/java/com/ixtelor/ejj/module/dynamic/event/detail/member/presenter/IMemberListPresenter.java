/*
 * Member list presenter contract; the implementation needs setDynamic and initAdapter called
 * before autoRefreshData.
 */
package com.ixtelor.ejj.module.dynamic.event.detail.member.presenter;

import com.ixtelor.ejj.module.dynamic.model.Dynamic;

public interface IMemberListPresenter {
    void initAdapter();
    void autoRefreshData();
    void setDynamic(Dynamic dynamic);
}
