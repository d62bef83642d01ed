/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.recyclerview.LRecyclerView, not served): a small working
 * replacement. A RecyclerView used with LRecyclerViewAdapter that adds pull-to-refresh (drag down at the top
 * and release, or forceToRefresh) and load-more (scrolling to the end) callbacks, a footer that shows
 * loading / no more / network error (tap to reload), and scroll callbacks. Written from the app's callers
 * (RefreshLoadMoreHelper and the list screens).
 */
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnNetWorkErrorListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;

/**
 * 支持下拉刷新、加载更多的 RecyclerView
 */
public class LRecyclerView extends RecyclerView {

    /**
     * 滑动监听；onScrolled 给出累计的滑动距离
     */
    public interface LScrollListener {

        void onScrollUp();

        void onScrollDown();

        void onScrolled(int distanceX, int distanceY);

        void onScrollStateChanged(int state);
    }

    /** 下拉距离与手指移动距离之比的倒数 */
    private static final float DRAG_RATE = 2.0f;
    /** 判定滑动方向的最小距离 */
    private static final int DIRECTION_THRESHOLD = 20;

    private final ArrowRefreshHeader mRefreshHeader;
    private final LoadingFooter mFootView;
    private LRecyclerViewAdapter mWrapAdapter;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private OnNetWorkErrorListener mNetWorkErrorListener;
    private LScrollListener mLScrollListener;

    private boolean mPullRefreshEnabled = true;
    private boolean mLoadMoreEnabled = true;
    private boolean mRefreshing;
    private boolean mLoadingData;
    private boolean mNoMore;
    private int mPageSize = 10;

    private float mLastY = -1;
    private int mScrolledXDistance;
    private int mScrolledYDistance;
    /** 同一方向上累计的滑动距离，用于判定 onScrollUp / onScrollDown */
    private int mDirectionDistance;

    /**
     * This stub has only the XML constructor, so new LRecyclerView(context) does not compile
     * against it, unlike LRecyclerView, which also has one-argument and three-argument
     * constructors.
     */
    public LRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRefreshHeader = new ArrowRefreshHeader(context);
        mFootView = new LoadingFooter(context);
        mFootView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFootView.getState() == LoadingFooter.STATE_NETWORK_ERROR && mNetWorkErrorListener != null) {
                    mFootView.setState(LoadingFooter.STATE_LOADING);
                    mLoadingData = true;
                    mNetWorkErrorListener.reload();
                }
            }
        });
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (adapter instanceof LRecyclerViewAdapter) {
            mWrapAdapter = (LRecyclerViewAdapter) adapter;
            mWrapAdapter.setRefreshHeader(mRefreshHeader);
            mWrapAdapter.setFooterView(mFootView);
        } else {
            mWrapAdapter = null;
        }
        super.setAdapter(adapter);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /**
     * 加载更多失败：底部显示网络错误提示，点击后调用 listener.reload()
     */
    public void setOnNetWorkErrorListener(OnNetWorkErrorListener listener) {
        mNetWorkErrorListener = listener;
        mLoadingData = false;
        mFootView.setState(LoadingFooter.STATE_NETWORK_ERROR);
    }

    public void setLScrollListener(LScrollListener listener) {
        mLScrollListener = listener;
    }

    public void setPullRefreshEnabled(boolean enabled) {
        mPullRefreshEnabled = enabled;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        mLoadMoreEnabled = enabled;
        if (!enabled) {
            mLoadingData = false;
            mFootView.setState(LoadingFooter.STATE_NORMAL);
        }
    }

    public void setRefreshProgressStyle(int style) {
        mRefreshHeader.setProgressStyle(style);
    }

    public void setArrowImageView(int resId) {
        mRefreshHeader.setArrowImageResource(resId);
    }

    /**
     * 下拉刷新头颜色（颜色资源 id）：指示器、提示文字、背景
     */
    public void setHeaderViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mRefreshHeader.setViewColor(indicatorColor, hintColor, backgroundColor);
    }

    /**
     * 加载更多底部颜色（颜色资源 id）：指示器、提示文字、背景
     */
    public void setFooterViewColor(int indicatorColor, int hintColor, int backgroundColor) {
        mFootView.setViewColor(indicatorColor, hintColor, backgroundColor);
    }

    /**
     * 底部提示文字：加载中、没有更多、网络错误
     */
    public void setFooterViewHint(String loading, String noMore, String noNetWork) {
        mFootView.setHint(loading, noMore, noNetWork);
    }

    /**
     * 回到顶部，显示刷新头并调用刷新回调
     */
    public void forceToRefresh() {
        if (mRefreshing || mRefreshListener == null) {
            return;
        }
        scrollToPosition(0);
        mRefreshing = true;
        mLoadingData = false;
        mNoMore = false;
        if (mPullRefreshEnabled) {
            mRefreshHeader.startRefreshing();
        }
        mFootView.setState(LoadingFooter.STATE_NORMAL);
        mRefreshListener.onRefresh();
    }

    /**
     * 本次刷新或加载更多结束
     *
     * @param pageSize 每页条数；刷新后列表不满一页时不显示底部
     */
    public void refreshComplete(int pageSize) {
        mPageSize = pageSize;
        if (mRefreshing) {
            mRefreshing = false;
            mRefreshHeader.refreshComplete();
        }
        if (mLoadingData) {
            mLoadingData = false;
        }
        if (mFootView.getState() == LoadingFooter.STATE_LOADING) {
            mFootView.setState(LoadingFooter.STATE_NORMAL);
        }
    }

    /**
     * 是否已没有更多数据：true 时底部显示“没有更多”（列表满一页时）且不再触发加载更多
     */
    public void setNoMore(boolean noMore) {
        mLoadingData = false;
        mNoMore = noMore;
        if (noMore && getInnerItemCount() >= mPageSize) {
            mFootView.setState(LoadingFooter.STATE_NO_MORE);
        } else {
            mFootView.setState(LoadingFooter.STATE_NORMAL);
        }
    }

    private int getInnerItemCount() {
        return mWrapAdapter == null ? 0 : mWrapAdapter.getInnerAdapter().getItemCount();
    }

    /**
     * 刷新头在顶部（已布局且没有被滚出）时才能下拉
     */
    private boolean isOnTop() {
        return mRefreshHeader.getParent() != null && mRefreshHeader.getTop() >= 0;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mLastY = e.getRawY();
        }
        return super.onInterceptTouchEvent(e);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (mLastY == -1) {
            mLastY = e.getRawY();
        }
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = e.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = e.getRawY() - mLastY;
                mLastY = e.getRawY();
                if (canPull() && isOnTop()) {
                    mRefreshHeader.onMove(deltaY / DRAG_RATE);
                    if (mRefreshHeader.getVisibleHeight() > 0
                            && mRefreshHeader.getState() < ArrowRefreshHeader.STATE_REFRESHING) {
                        // 正在下拉头部，不滚动列表
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (canPull() && mRefreshHeader.getVisibleHeight() > 0 && mRefreshHeader.releaseAction()) {
                    mRefreshing = true;
                    mLoadingData = false;
                    mNoMore = false;
                    mFootView.setState(LoadingFooter.STATE_NORMAL);
                    mRefreshListener.onRefresh();
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean canPull() {
        return mPullRefreshEnabled && mRefreshListener != null && !mRefreshing && !mLoadingData;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        mScrolledXDistance = Math.max(0, mScrolledXDistance + dx);
        mScrolledYDistance = Math.max(0, mScrolledYDistance + dy);
        if (mLScrollListener != null) {
            // 同向累计超过阈值才回调一次方向
            if ((mDirectionDistance > 0 && dy < 0) || (mDirectionDistance < 0 && dy > 0)) {
                mDirectionDistance = 0;
            }
            mDirectionDistance += dy;
            if (mDirectionDistance > DIRECTION_THRESHOLD) {
                mDirectionDistance = 0;
                mLScrollListener.onScrollUp();
            } else if (mDirectionDistance < -DIRECTION_THRESHOLD) {
                mDirectionDistance = 0;
                mLScrollListener.onScrollDown();
            }
            mLScrollListener.onScrolled(mScrolledXDistance, mScrolledYDistance);
        }
        if (dy > 0) {
            checkLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (mLScrollListener != null) {
            mLScrollListener.onScrollStateChanged(state);
        }
        if (state == SCROLL_STATE_IDLE) {
            checkLoadMore();
        }
    }

    /**
     * 最后一个列表项可见时触发加载更多
     */
    private void checkLoadMore() {
        if (mLoadMoreListener == null || !mLoadMoreEnabled || mLoadingData || mRefreshing || mNoMore
                || mWrapAdapter == null || getInnerItemCount() <= 0) {
            return;
        }
        if (findLastVisibleItemPosition() < mWrapAdapter.getItemCount() - 2) {
            return;
        }
        mLoadingData = true;
        mFootView.setState(LoadingFooter.STATE_LOADING);
        mLoadMoreListener.onLoadMore();
    }

    private int findLastVisibleItemPosition() {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null);
            int last = NO_POSITION;
            for (int position : positions) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }
}
