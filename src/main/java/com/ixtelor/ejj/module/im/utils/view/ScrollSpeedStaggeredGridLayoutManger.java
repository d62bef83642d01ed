package com.ixtelor.ejj.module.im.utils.view;

import android.content.Context;
import android.graphics.PointF;
import android.support.v7.widget.LinearSmoothScroller;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.DisplayMetrics;

/**
 * 可调平滑滚动速度的 StaggeredGridLayoutManager（跑马灯用慢速）
 */
public class ScrollSpeedStaggeredGridLayoutManger extends StaggeredGridLayoutManager {

    /**
     * 默认速度：每英寸 25 毫秒（与 LinearSmoothScroller 相同）
     */
    private static final float MILLISECONDS_PER_INCH_NORMAL = 25f;
    /**
     * 慢速：每英寸 3 秒
     */
    private static final float MILLISECONDS_PER_INCH_SLOW = 3000f;

    private final Context context;
    private float millisecondsPerInch = MILLISECONDS_PER_INCH_NORMAL;

    public ScrollSpeedStaggeredGridLayoutManger(Context context, int spanCount, int orientation) {
        super(spanCount, orientation);
        this.context = context;
    }

    /**
     * 设为慢速滚动
     */
    public void setSpeedSlow() {
        millisecondsPerInch = MILLISECONDS_PER_INCH_SLOW;
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        int itemCount = state.getItemCount();
        if (itemCount <= 0) {
            return;
        }
        // 目标超出条目数时滚到最后一条（轮播传 Integer.MAX_VALUE）
        int target = Math.min(position, itemCount - 1);
        LinearSmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                return ScrollSpeedStaggeredGridLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                DisplayMetrics metrics = context != null ? context.getResources().getDisplayMetrics() : displayMetrics;
                return millisecondsPerInch / metrics.densityDpi;
            }
        };
        scroller.setTargetPosition(target);
        startSmoothScroll(scroller);
    }
}
