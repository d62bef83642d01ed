/*
 * Callbacks a presenter uses to install the list adapter and to report load success, the no-more
 * state or a failure; getBaseActivity and showProgress are inherited from IBaseView.
 */
package com.ixtelor.ejj.module.group.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IGroupListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean b);

    void loadFailure(String requestLastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
