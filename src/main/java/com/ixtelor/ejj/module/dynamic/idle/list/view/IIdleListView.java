/*
 * Contract through which a presenter drives the idle listing screen: rebuilding the type tabs,
 * attaching the list adapter, reporting load success, paging state and failure, and re-checking
 * for an empty list.
 */
package com.ixtelor.ejj.module.dynamic.idle.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

import java.util.List;

public interface IIdleListView extends IBaseView {
    void refreshTypeView(List<String> typeList, int typePosition);

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean isLoadMore);

    void loadFailure(String lastID, NetResponseInfo info, NetRequestFailCallBack callBack);

    void refreshNullData();
}
