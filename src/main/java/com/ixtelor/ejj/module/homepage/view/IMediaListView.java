/*
 * Callback contract for a media list view: it takes the list adapter, ends loads with success or
 * failure, and updates the load-more and empty-data states.
 */
package com.ixtelor.ejj.module.homepage.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IMediaListView extends IBaseView {
    void setAdapter(LRecyclerViewAdapter recyclerViewAdapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean isNull);

    void loadFailure(String errorMsg, NetResponseInfo responseInfo, NetRequestFailCallBack callBack);

    void refreshNullData();
}
