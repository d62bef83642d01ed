/*
 * Offers one shared instance that wires item clicks and scrolling for RecyclerView lists. Clicks
 * reach an OnRecyclerViewItemClickListener in one of two ways: through the adapter's own setter,
 * or by putting a click listener on each child view when it is attached and removing it on detach.
 * Both scroll methods first clamp the requested position into the adapter's item range with
 * getValidPosition. They do nothing when there is no adapter or no item. scrollToTop is the
 * LayoutManager-based scroll to position 0.
 */
package com.base.utils;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.base.BaseData;
import com.base.adapter.BaseRecyclerAdapter;
import com.base.interfaces.OnRecyclerViewItemClickListener;

/**
 * RecyclerView帮助类：条目点击和滚动
 */
public class RecyclerViewHelper implements BaseData {

    /**
     * The holder class creates the instance on the first getInstance call, and JVM class
     * initialization makes that creation happen once.
     */
    private static class InstanceHolder {
        private static final RecyclerViewHelper instance = new RecyclerViewHelper();
    }

    public static RecyclerViewHelper getInstance() {
        return InstanceHolder.instance;
    }

    private RecyclerViewHelper() {
    }

    /**
     * 设置Adapter的条目点击监听（Adapter在绑定条目时把点击交给监听）
     */
    public void setItemClickListener(BaseRecyclerAdapter adapter, OnRecyclerViewItemClickListener listener) {
        if (adapter == null) {
            return;
        }
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 设置RecyclerView的条目点击监听：每个条目加入列表时给它设置点击事件
     */
    public void setItemClickListener(final RecyclerView recyclerView, final OnRecyclerViewItemClickListener listener) {
        if (recyclerView == null) {
            return;
        }
        // The listener fires on every attach, so views attached later, including recycled views
        // coming back, get a fresh click listener each time.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder is looked up from the clicked view at click time, so the
                        // listener receives the view's current binding rather than the one it had
                        // when attached.
                        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                        if (listener != null && holder != null) {
                            listener.onItemClick(holder);
                        }
                    }
                });
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                // Clearing on detach drops the anonymous listener, which holds references to the
                // RecyclerView and the item listener.
                view.setOnClickListener(null);
            }
        });
    }

    /**
     * 滚动到指定位置（位置超出范围时取最近的有效位置）
     */
    public void scrollToPosition(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return;
        }
        // Example: with 10 items, a requested 25 becomes 9 and a requested -3 becomes 0; -1 means
        // there is nothing to scroll.
        int target = getValidPosition(recyclerView, position);
        if (target < 0) {
            return;
        }
        recyclerView.scrollToPosition(target);
    }

    /**
     * 通过LayoutManager把指定位置滚动到列表顶部（scrollToPosition只保证可见）
     */
    public void scrollToPositionByLayoutManager(RecyclerView recyclerView, int position) {
        if (recyclerView == null) {
            return;
        }
        int target = getValidPosition(recyclerView, position);
        if (target < 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An offset of 0 puts the target item's top at the list's top edge, whereas plain
        // scrollToPosition only scrolls until the item is visible; other layout managers fall back
        // to that.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(target, 0);
        } else {
            recyclerView.scrollToPosition(target);
        }
    }

    /**
     * 滚动到顶部
     */
    public void scrollToTop(RecyclerView recyclerView) {
        scrollToPositionByLayoutManager(recyclerView, 0);
    }

    /**
     * 有效的滚动位置；没有Adapter或没有条目时为-1
     */
    private int getValidPosition(RecyclerView recyclerView, int position) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 0) {
            return -1;
        }
        // min caps the position at the last index and max floors it at 0; with a count of 5 and
        // position 7, min(7, 4) gives 4.
        return Math.max(0, Math.min(position, adapter.getItemCount() - 1));
    }
}
