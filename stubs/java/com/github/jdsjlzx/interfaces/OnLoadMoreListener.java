/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnLoadMoreListener): load-more callback.
 */
package com.github.jdsjlzx.interfaces;

/**
 * 加载更多回调（滑到列表底部时调用）
 */
public interface OnLoadMoreListener {

    void onLoadMore();
}
