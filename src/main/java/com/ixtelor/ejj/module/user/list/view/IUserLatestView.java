/*
 * View contract for a paged latest-users list. It takes a wrapper adapter, reports load success or
 * failure along with a retry callback, and shows whether more pages remain.
 */
package com.ixtelor.ejj.module.user.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

public interface IUserLatestView extends IBaseView {

    /**
     * 设置用户列表适配器
     */
    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 加载成功
     */
    void loadSuccess();

    /**
     * 加载失败
     */
    void loadFailure(String apiFunName, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    /**
     * 刷新加载更多状态
     * <p>
     * hasMore 是否有更多
     */
    void refreshLoadMoreState(boolean hasMore);

}
