/*
 * Callbacks the search presenter uses to drive its screen: attach the list adapter, end or fail a
 * load, set whether more pages remain and read the query text.
 */
package com.ixtelor.ejj.module.dynamic.search.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IDynamicSearchView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void refreshLoadMoreState(boolean hasMore);
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    String getSearchInput();
}
