/*
 * Callback contract that DynamicListFragment fulfils for its presenter: it takes the list adapter,
 * ends loads, updates the load-more and empty states, and rebuilds the type tabs.
 */
package com.ixtelor.ejj.module.homepage.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.model.DynamicTag;

import java.util.List;

public interface IDynamicListView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter recyclerViewAdapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean isNull);

    void loadFailure(String errorMsg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);

    void refreshNullData();

    /**
     * In DynamicListFragment a null default lets each tag's own selected flag decide which tab is
     * chosen.
     */
    void refreshTypeView(List<DynamicTag> list, DynamicTag defaultDynamicTag);
}
