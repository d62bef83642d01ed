package com.ixtelor.ejj.module.im.global.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;

/**
 * 可下拉刷新、上拉加载更多的列表视图
 */
public interface ILoadMoreListView extends IBaseView {

    /**
     * 设置列表适配器
     */
    void setAdapter(LRecyclerViewAdapter adapter);

    /**
     * 一页加载完成
     */
    void loadSuccess();

    /**
     * 刷新加载更多的状态
     *
     * @param hasMore 是否还有更多
     */
    void refreshLoadMoreState(boolean hasMore);

    /**
     * 加载失败
     *
     * @param lastId       失败的那一页的 lastId
     * @param responseInfo 返回信息
     * @param failCallBack 重新加载
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);
}
