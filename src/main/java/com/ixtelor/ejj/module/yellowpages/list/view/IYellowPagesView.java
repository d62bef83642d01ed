/*
 * Contract a yellow-pages list screen implements so a presenter can drive it. The presenter hands
 * over adapters, reports load outcomes, toggles the add, cancel-search and search-list widgets,
 * and reads the search box back. Because it extends IBaseView, implementers also meet that base
 * contract.
 */
package com.ixtelor.ejj.module.yellowpages.list.view;

import com.base.utils.net.NetRequestFailCallBack;
import com.base.utils.net.NetResponseInfo;
import com.base.view.CleanEditText;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.ixtelor.ejj.IBaseView;
import com.ixtelor.ejj.module.yellowpages.list.adapter.YellowPagesRecyclerAdapter;

/**
 * Two lists are involved: the paged main list wrapped in an LRecyclerViewAdapter, and a plain
 * adapter for search results. refreshSearchVisible decides which of the two is shown.
 */
public interface IYellowPagesView extends IBaseView {
    /***
     * 设置adapter
     */
    void setAdapter(LRecyclerViewAdapter yellowPagesAdapter, YellowPagesRecyclerAdapter searchAdapter);

    /***
     * 加载成功
     */
    void loadSuccess();

    /***
     * 加载更多
     *
     * @param hasMore true有更多
     */
    void refreshLoadMoreState(boolean hasMore);

    /***
     * 加载失败
     */
    void loadFailure(String lastId, NetResponseInfo responseInfo, NetRequestFailCallBack failCallBack);

    /***
     * 设置添加按钮是否可见
     */
    void refreshAddVisible(boolean isVisible);

    /***
     * 设置取消搜索按钮是否可见
     */
    void refreshCancelSearchVisible(boolean isVisible);

    /***
     * 设置取消搜索按钮是否可用
     */
    void refreshCancelSearchEnable(boolean isEnable);

    /***
     * 设置输入框是否可见
     */
    void refreshNullData(boolean isNullData);

    /***
     * 刷新搜索列表
     */
    void refreshSearchVisible(boolean isSearch);

    /***
     * 获取搜索输入框
     */
    CleanEditText getSearchInputView();

    /***
     * 获取搜索输入框内容
     */
    String getSearchInputContent();
}
