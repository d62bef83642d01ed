/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnRefreshListener): pull-to-refresh callback.
 */
package com.github.jdsjlzx.interfaces;

/**
 * 下拉刷新回调（下拉释放或 forceToRefresh 时调用）
 */
public interface OnRefreshListener {

    void onRefresh();
}
