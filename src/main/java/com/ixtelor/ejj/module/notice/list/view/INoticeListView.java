/*
 * Callbacks the presenter uses to drive the notice list screen: installing the adapter, ending a
 * load, setting the load-more state, and showing a failure with a retry hook.
 */
package com.ixtelor.ejj.module.notice.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface INoticeListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter rvAdapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack netRequestFailCallBack);

}
