/*
 * View contract for a paged list. The presenter hands over the wrapped adapter and reports
 * success, whether more pages exist, and failures.
 */
package com.ixtelor.ejj.module.im.global.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 分页列表的 View：结束刷新/加载、有无更多、失败重试
 */
public interface ILoadMoreListView extends IBaseView {

    void setAdapter(LRecyclerViewAdapter adapter);

    void loadSuccess();

    void refreshLoadMoreState(boolean hasMore);

    /**
     * lastId is the page cursor at the moment of failure. The callback's onReload retries that
     * page.
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
