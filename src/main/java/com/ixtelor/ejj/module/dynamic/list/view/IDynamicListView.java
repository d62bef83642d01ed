/*
 * Callbacks the feed presenter uses to drive the screen: install the adapter, report load success
 * or failure with a retry callback, toggle load-more, and build type tabs.
 */
package com.ixtelor.ejj.module.dynamic.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.dynamic.list.model.DynamicListType;

import java.util.List;

public interface IDynamicListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
    //刷新加载更多状态
    void refreshLoadMoreState(boolean hasMore);
    void refreshType(List<DynamicListType> dynamicListTypeList);

}
