/*
 * Converts pixel values from a 750x1334 design draft into screen pixels, and exposes display
 * metrics read from the system Resources. getAutoWidth and getAutoHeight both go through scale,
 * which rounds proportionally and keeps nonzero sizes from vanishing. The other methods read
 * DisplayMetrics, an activity's real display height, or the status bar dimension.
 * setTitleViewTopPadding pushes a title bar below a translucent status bar, using the height
 * cached in BaseInfo.
 */
package com.base.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.base.BaseData;
import com.base.BaseInfo;

/**
 * 尺寸工具类
 * <p>
 * 自适应尺寸以750x1334像素的设计稿为准：getAutoWidth按屏幕宽度/750缩放，
 * getAutoHeight按屏幕高度/1334缩放（如BaseData.TITLE_BAR_ICON_WIDTH即设计稿上的像素值）。
 */
public class SizeUtils implements BaseData {

    /**
     * 设计稿宽度（像素）
     */
    public static final int DESIGN_WIDTH = 750;
    /**
     * 设计稿高度（像素）
     */
    public static final int DESIGN_HEIGHT = 1334;

    private SizeUtils() {
    }

    /**
     * System resources are used, so these helpers need no Context.
     */
    private static DisplayMetrics getDisplayMetrics() {
        return Resources.getSystem().getDisplayMetrics();
    }

    /**
     * 按屏幕宽度缩放设计稿宽度；大于0的尺寸至少为1像素
     * 例：屏宽1080，设计值44 得到 63
     */
    public static int getAutoWidth(int designWidth) {
        return scale(designWidth, getScreenWidth(), DESIGN_WIDTH);
    }

    /**
     * 按屏幕高度缩放设计稿高度；大于0的尺寸至少为1像素
     * 例：屏高1920，设计值1 得到 1
     */
    public static int getAutoHeight(int designHeight) {
        return scale(designHeight, getScreenHeight(), DESIGN_HEIGHT);
    }

    private static int scale(int size, int screen, int design) {
        if (size == 0) {
            return 0;
        }
        // The float cast makes the division fractional: 44 * 1080 / 750 = 63.36, which rounds to
        // 63.
        int result = Math.round((float) size * screen / design);
        // A nonzero value that rounds to 0 keeps its sign as one pixel; for example 1 * 600 / 1334
        // = 0.45 rounds to 0 and becomes 1.
        if (result == 0) {
            result = size > 0 ? 1 : -1;
        }
        return result;
    }

    /**
     * dp转px
     */
    public static int dpToPx(int dp) {
        // Rounds to the nearest pixel; 10 dp at density 2.625 is 26.25, giving 26.
        return Math.round(dp * getDensity());
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    /**
     * 屏幕高度（像素，不含系统导航栏）
     */
    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * 屏幕真实高度（像素，含系统导航栏等装饰）
     */
    public static int getScreenHeightReal(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // getRealMetrics measures the whole display, so this needs an Activity's window manager
        // rather than the system metrics used above.
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        return metrics.heightPixels;
    }

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusBarHeight() {
        Resources resources = Resources.getSystem();
        // Looks up the framework dimension by name; an id of 0 means it was not found, so 0 is
        // returned.
        int resId = resources.getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return resources.getDimensionPixelSize(resId);
        }
        return 0;
    }

    /**
     * 屏幕密度（如1.0、2.0、3.0）
     */
    public static float getDensity() {
        return getDisplayMetrics().density;
    }

    /**
     * 屏幕DPI（如160、320、480）
     */
    public static int getDensityDpi() {
        return getDisplayMetrics().densityDpi;
    }

    /**
     * 字体缩放密度
     */
    public static float getDensityScaled() {
        return getDisplayMetrics().scaledDensity;
    }

    /**
     * 标题栏延伸到透明状态栏下：顶部留出状态栏高度（BaseInfo.statusBarHeight，
     * 非沉浸式时为0）；标题栏为固定高度时，高度设为 标题高度+状态栏高度
     *
     * @param titleView   标题栏
     * @param titleHeight 标题内容高度（像素）
     */
    public static void setTitleViewTopPadding(View titleView, int titleHeight) {
        if (titleView == null) {
            return;
        }
        // Uses the value cached in BaseInfo rather than querying the system dimension here.
        int statusBarHeight = BaseInfo.statusBarHeight;
        titleView.setPadding(titleView.getPaddingLeft(), statusBarHeight,
                titleView.getPaddingRight(), titleView.getPaddingBottom());
        ViewGroup.LayoutParams layoutParams = titleView.getLayoutParams();
        // Only a fixed positive height is grown, for example 88 + 63 = 151. MATCH_PARENT and
        // WRAP_CONTENT are negative constants and are left alone, since a wrap-content view
        // already grows with its padding.
        if (layoutParams != null && layoutParams.height > 0) {
            layoutParams.height = titleHeight + statusBarHeight;
            titleView.setLayoutParams(layoutParams);
        }
    }
}
