/*
 * Works around the soft keyboard covering input fields in full-screen layouts by resizing the
 * activity's content view. A global layout listener on that view measures the visible window area
 * after each layout pass. While the keyboard is up, the view's height is set to the visible bottom
 * edge. When the keyboard goes away, the original layout height is put back.
 */
package com.base.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.base.BaseData;

/**
 * 透明状态栏（全屏）时adjustResize不起作用，软键盘会盖住输入框（Android issue 5497）。
 * 这里监听窗口可见区域的变化，键盘弹出时把内容区的高度改为可见区域高度，收起时恢复。
 */
public class AndroidBug5497Workaround implements BaseData {

    /**
     * 可见区域比内容高度小超过此比例时，认为软键盘弹出
     */
    private static final float KEYBOARD_MIN_RATIO = 0.25f;

    public static void assistActivity(Activity activity) {
        // The new instance stays alive through the layout listener it registers. Call this after
        // setContentView, so the content frame already has a child.
        new AndroidBug5497Workaround(activity);
    }

    private final View contentChild;
    private final ViewGroup.LayoutParams contentParams;
    private final int originalHeight;
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        contentChild = content.getChildAt(0);
        contentParams = contentChild.getLayoutParams();
        // The layout-param height is saved as it stands, whether it is a pixel value or a layout
        // constant, and restored unchanged.
        originalHeight = contentParams.height;
        contentChild.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                resizeContentChild();
            }
        });
    }

    private void resizeContentChild() {
        Rect visible = new Rect();
        contentChild.getWindowVisibleDisplayFrame(visible);
        // 透明状态栏下内容从屏幕顶部开始，可用高度取可见区域的底边
        int usableHeight = visible.bottom;
        // After requestLayout below, the next pass sees the same bottom edge and returns here, so
        // resizing does not repeat endlessly.
        if (usableHeight == usableHeightPrevious) {
            return;
        }
        usableHeightPrevious = usableHeight;
        int fullHeight = contentChild.getRootView().getHeight();
        int hidden = fullHeight - usableHeight;
        // Example: a root of 1920 px with the visible bottom at 1100 px leaves 820 px hidden,
        // which is above 480, so the height becomes 1100. When 300 px are hidden, the value is
        // under the threshold and the original height is restored.
        if (fullHeight > 0 && hidden > fullHeight * KEYBOARD_MIN_RATIO) {
            contentParams.height = usableHeight;
        } else {
            contentParams.height = originalHeight;
        }
        contentChild.requestLayout();
    }
}
