package com.ixtelor.ejj.module.im.utils.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;

/**
 * 可调平滑滚动速度的瀑布流布局（跑马灯用慢速）
 */
public class ScrollSpeedStaggeredGridLayoutManger extends StaggeredGridLayoutManager {
    /**
     * 每像素毫秒数的倍数：1 为系统默认（约 25ms/英寸），越大越慢
     */
    private static final float SPEED_NORMAL = 1f;
    private static final float SPEED_SLOW = 400f;

    private final Context context;
    private float speedFactor = SPEED_NORMAL;

    public ScrollSpeedStaggeredGridLayoutManger(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.context = context;
    }

    public void setSpeedSlow() {
        speedFactor = SPEED_SLOW;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller scroller = new LinearSmoothScroller(context != null ? context : recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedStaggeredGridLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return super.calculateSpeedPerPixel(displayMetrics) * speedFactor;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
