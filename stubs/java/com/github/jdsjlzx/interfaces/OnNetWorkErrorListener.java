/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.interfaces.OnNetWorkErrorListener): retry from the
 * footer's network-error view.
 */
package com.github.jdsjlzx.interfaces;

/**
 * 加载更多失败后，点击底部“网络错误”提示时调用
 */
public interface OnNetWorkErrorListener {

    void reload();
}
