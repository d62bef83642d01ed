/*
 * Callbacks the group presenter uses to drive GroupMineFragment: install the list adapter, then
 * report a loaded page, whether more pages exist, or a failure with a retry hook.
 */
package com.ixtelor.ejj.module.group.mine.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * Function:我的群组view
 */
public interface IGroupMineView extends IBaseView{
    void setAdapter(LRecyclerViewAdapter adapter);
    void loadSuccess();
    void refreshLoadMoreState(boolean hasMore);
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
