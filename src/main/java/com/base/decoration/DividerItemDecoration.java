/*
 * Spaces and draws dividers for a linear list. getItemOffsets reserves dividerHeight below each
 * item in a vertical list, or dividerWidth after each item in a horizontal one; the last item is
 * skipped unless edges are included, in which case the first item also gets a gap before it.
 * onDraw paints the drawable into exactly those gaps. Orientation is read again from the layout
 * manager on each call, and sizes start at zero, so the setters must run before the decoration
 * adds space.
 */
package com.base.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 线性列表分割线
 * 竖直列表：条目之间画 dividerHeight 高的分割线；水平列表：条目之间画 dividerWidth 宽的分割线
 * includeEdge 为 true 时第一项之前、最后一项之后也有分割线
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Drawable divider;
    private int dividerHeight;
    private int dividerWidth;
    private boolean includeEdge;

    /**
     * 每次返回新的实例，一个实例只加到一个 RecyclerView
     */
    public static DividerItemDecoration getDefault() {
        // A new instance starts with zero sizes, no drawable and includeEdge off.
        return new DividerItemDecoration();
    }

    private DividerItemDecoration() {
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

    public void setIncludeEdge(boolean includeEdge) {
        this.includeEdge = includeEdge;
    }

    private boolean isVertical(RecyclerView parent) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Any layout manager that is not a LinearLayoutManager counts as vertical;
        // GridLayoutManager extends LinearLayoutManager, so its own orientation is used.
        return !(layoutManager instanceof LinearLayoutManager)
                || ((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A view being removed can have no adapter position, and it then reserves no space.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // The item count of the current layout pass, which is used to find the last item.
        int itemCount = state.getItemCount();
        boolean isFirst = position == 0;
        // With a single item, position 0 is both first and last, so without includeEdge it gets no
        // gap at all.
        boolean isLast = position == itemCount - 1;
        if (isVertical(parent)) {
            // Example: 3 items with height 10 and includeEdge false give bottoms 10, 10 and 0;
            // with includeEdge true, item 0 also gets a top of 10 and item 2 gets a bottom of 10.
            outRect.set(0, includeEdge && isFirst ? dividerHeight : 0, 0, !isLast || includeEdge ? dividerHeight : 0);
        } else {
            outRect.set(includeEdge && isFirst ? dividerWidth : 0, 0, !isLast || includeEdge ? dividerWidth : 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A null drawable skips only painting; the offsets still reserve space.
        if (divider == null) {
            return;
        }
        if (isVertical(parent)) {
            drawVertical(c, parent, state);
        } else {
            drawHorizontal(c, parent, state);
        }
    }

    private void drawVertical(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // A size of zero or less reserves no gap, so there is nothing to paint.
        if (dividerHeight <= 0) {
            return;
        }
        int left = parent.getPaddingLeft();
        // Dividers span the list width inside its padding, not just the width of the child.
        int right = parent.getWidth() - parent.getPaddingRight();
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The translation is added so that dividers follow items moved by animations instead
            // of staying at the laid-out position.
            int translationY = Math.round(child.getTranslationY());
            if (includeEdge && position == 0) {
                // The edge divider sits directly above the first item, in the top gap
                // getItemOffsets gave it.
                int bottom = child.getTop() - params.topMargin + translationY;
                divider.setBounds(left, bottom - dividerHeight, right, bottom);
                divider.draw(c);
            }
            // Uses the same rule as the bottom offset in getItemOffsets, so painting happens only
            // where space was reserved.
            if (position < itemCount - 1 || includeEdge) {
                int top = child.getBottom() + params.bottomMargin + translationY;
                divider.setBounds(left, top, right, top + dividerHeight);
                divider.draw(c);
            }
        }
    }

    private void drawHorizontal(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (dividerWidth <= 0) {
            return;
        }
        int top = parent.getPaddingTop();
        // Dividers span the list height inside its padding, not just the height of the child.
        int bottom = parent.getHeight() - parent.getPaddingBottom();
        int itemCount = state.getItemCount();
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int translationX = Math.round(child.getTranslationX());
            if (includeEdge && position == 0) {
                // The edge divider sits directly before the first item, in the left gap
                // getItemOffsets gave it.
                int right = child.getLeft() - params.leftMargin + translationX;
                divider.setBounds(right - dividerWidth, top, right, bottom);
                divider.draw(c);
            }
            // Uses the same rule as the right offset in getItemOffsets, so painting happens only
            // where space was reserved.
            if (position < itemCount - 1 || includeEdge) {
                int left = child.getRight() + params.rightMargin + translationX;
                divider.setBounds(left, top, left + dividerWidth, bottom);
                divider.draw(c);
            }
        }
    }
}
