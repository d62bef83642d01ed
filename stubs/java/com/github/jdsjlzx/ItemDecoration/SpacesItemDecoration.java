/*
 * Stand-in for LRecyclerView (com.github.jdsjlzx.ItemDecoration.SpacesItemDecoration): even gaps between the
 * items of a grid (or list) in an LRecyclerView, filled with a colour. The refresh header, the added header
 * views and the footer of LRecyclerViewAdapter get no gaps.
 */
package com.github.jdsjlzx.ItemDecoration;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

/**
 * 网格间距
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalSpacing;
    private final int verticalSpacing;
    private final int spanCount;
    private final Paint paint;
    private final Rect bounds = new Rect();

    private SpacesItemDecoration(int horizontalSpacing, int verticalSpacing, int spanCount, int color) {
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
        this.spanCount = Math.max(1, spanCount);
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setColor(color);
        this.paint.setStyle(Paint.Style.FILL);
    }

    /**
     * @param hSpace    列间距，像素
     * @param vSpace    行间距，像素
     * @param spanCount 列数
     * @param color     间距颜色
     */
    public static SpacesItemDecoration newInstance(int hSpace, int vSpace, int spanCount, int color) {
        return new SpacesItemDecoration(hSpace, vSpace, spanCount, color);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = getItemPosition(parent, view);
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int column = getColumn(parent, view, position);
        // 每列分到相同的总间距
        outRect.left = column * horizontalSpacing / spanCount;
        outRect.right = horizontalSpacing - (column + 1) * horizontalSpacing / spanCount;
        outRect.top = position >= spanCount ? verticalSpacing : 0;
        outRect.bottom = 0;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getAlpha() == 0) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            if (getItemPosition(parent, child) < 0) {
                continue;
            }
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // 左、右、上方的间距区域
            c.drawRect(bounds.left, child.getTop(), child.getLeft(), child.getBottom(), paint);
            c.drawRect(child.getRight(), child.getTop(), bounds.right, child.getBottom(), paint);
            c.drawRect(bounds.left, bounds.top, bounds.right, child.getTop(), paint);
        }
    }

    /**
     * 列表项在被包装适配器中的位置；头部、底部返回 -1
     */
    private int getItemPosition(RecyclerView parent, View view) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return -1;
        }
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter instanceof LRecyclerViewAdapter) {
            LRecyclerViewAdapter wrapAdapter = (LRecyclerViewAdapter) adapter;
            int offset = wrapAdapter.getHeaderViewsCount() + 1;
            if (position < offset || position == wrapAdapter.getItemCount() - 1) {
                return -1;
            }
            return position - offset;
        }
        return position;
    }

    private int getColumn(RecyclerView parent, View view, int position) {
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        if (lp instanceof GridLayoutManager.LayoutParams) {
            int spanIndex = ((GridLayoutManager.LayoutParams) lp).getSpanIndex();
            if (spanIndex >= 0) {
                return spanIndex % spanCount;
            }
        } else if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            int spanIndex = ((StaggeredGridLayoutManager.LayoutParams) lp).getSpanIndex();
            if (spanIndex >= 0) {
                return spanIndex % spanCount;
            }
        }
        return position % spanCount;
    }
}
