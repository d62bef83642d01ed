/*
 * Spaces and draws dividers for a grid list. getItemOffsets gives each item its share of the
 * column gap and a top gap for every row but the first, and onDraw paints the divider drawable
 * into those gaps. Both read the span count from the layout manager on each call, so they stay in
 * step after a span change. Without a drawable the spacing still applies but nothing is painted.
 */
package com.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分割线
 * 列之间 dividerWidth 宽，行之间 dividerHeight 高，外边缘不留；每列分到的间距相同，各列宽度一致
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;

    /**
     * 每次返回新的实例，一个实例只加到一个 RecyclerView
     */
    public static DividerGridItemDecoration getDefault() {
        // A new instance starts with zero sizes and no drawable, so it adds no space until the
        // setters run.
        return new DividerGridItemDecoration();
    }

    private DividerGridItemDecoration() {
    }

    public void setDivider(Drawable divider) {
        this.divider = divider;
    }

    public void setDividerHeight(int dividerHeight) {
        this.dividerHeight = dividerHeight;
    }

    public void setDividerWidth(int dividerWidth) {
        this.dividerWidth = dividerWidth;
    }

    /**
     * 列数随布局管理器变化（可能中途 setSpanCount），每次现取
     */
    private int getSpanCount(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).getSpanCount();
        }
        // Any other layout manager counts as one column, so each item after the first gets only a
        // top gap.
        return 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        int spanCount = getSpanCount(parent);
        // The column comes from position modulo span count, which assumes each item takes exactly
        // one span counted from position 0.
        int column = position % spanCount;
        // Example: 3 columns and width 30 give the columns (0, 20), (10, 10), (20, 0), so every
        // column loses 20 and the gaps between them are all 30.
        int left = column * dividerWidth / spanCount;
        int right = dividerWidth - (column + 1) * dividerWidth / spanCount;
        // The first spanCount positions form the first row and get no top gap, so nothing sits
        // above the grid.
        int top = position >= spanCount ? dividerHeight : 0;
        // The bottom is always 0; the gap below a row comes from the next row's top offset.
        outRect.set(left, top, right, 0);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null drawable skips only painting; the offsets above still reserve space.
        if (divider == null) {
            return;
        }
        int spanCount = getSpanCount(parent);
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Edges are pushed out by the margins so that painting starts where the reserved
            // offsets begin, since offsets lie outside the margins.
            int childLeft = child.getLeft() - params.leftMargin;
            int childRight = child.getRight() + params.rightMargin;
            int childTop = child.getTop() - params.topMargin;
            int childBottom = child.getBottom() + params.bottomMargin;
            //上方的行间隔（含右侧列间隔的交叉部分）
            if (position >= spanCount && dividerHeight > 0) {
                // Items outside the last column stretch the bar across the column gap to their
                // right, filling the square where a row gap crosses a column gap.
                int right = position % spanCount < spanCount - 1 ? childRight + dividerWidth : childRight;
                divider.setBounds(childLeft, childTop - dividerHeight, right, childTop);
                divider.draw(c);
            }
            //右侧的列间隔
            if (position % spanCount < spanCount - 1 && dividerWidth > 0) {
                // Covers only the item's own height; the crossing square above it is painted by
                // the row bar drawn for this item.
                divider.setBounds(childRight, childTop, childRight + dividerWidth, childBottom);
                divider.draw(c);
            }
        }
    }
}
